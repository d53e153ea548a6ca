package unnamed;

public interface BinaryCallback {
    void invoke(Object first, Object second);
}
