// Stand-in for the live-data holder that RewardVideoAdManager names androidx.lifecycle.n, a name
// no served package holds: it keeps one value.
package androidx.lifecycle;

public class n<T> {
    private T value;

    public void a(T value) {
        this.value = value;
    }

    public T a() {
        return value;
    }
}
