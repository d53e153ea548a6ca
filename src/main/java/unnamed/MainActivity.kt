/*
 * The app's start: creates the repository and the screen's view model from this Context.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

class MainActivity : Activity() {
    lateinit var viewModel: ScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ScreenViewModel(ScreenRepository(this))
    }
}
