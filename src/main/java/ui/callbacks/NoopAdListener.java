package ui.callbacks;

// Ad callback that keeps the default handling of its base class.
public final class NoopAdListener extends d.d.b.c.a.d0.b_2 {
}
