package notrack.ai.data.promo

/** A promotion of another brand in the pick slot; a null link falls back to the slot's own. */
class CrossBrand(val clickUrl: String?)
