// Stand-in for Minecraft: a button that steps through its values when pressed; it is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

import java.util.List;
import java.util.function.Function;

public class CycleButton<T> extends Button {
    private final Function<T, Component> valueText;
    private T value;
    private List<T> values;
    private OnValueChange<T> onValueChange;

    private CycleButton(Function<T, Component> valueText, T value) {
        super(null, null);
        this.valueText = valueText;
        this.value = value;
    }

    public static CycleButton<Boolean> onOffBuilder(boolean initial) {
        return builder(on -> Component.literal(on ? "ON" : "OFF"), initial).withValues(true, false);
    }

    public static <T> CycleButton<T> builder(Function<T, Component> valueText, T initial) {
        return new CycleButton<>(valueText, initial);
    }

    @SafeVarargs
    public final CycleButton<T> withValues(T... values) {
        this.values = List.of(values);
        return this;
    }

    /**
     * Position and size are ignored here; Minecraft uses them as the button's bounds.
     */
    public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
        this.message = caption;
        this.onValueChange = onValueChange;
        return this;
    }

    @Override
    public Component getMessage() {
        return Component.literal(message.getString() + ": " + valueText.apply(value).getString());
    }

    @Override
    public void onPress() {
        // Always steps forward; Minecraft's CycleButton steps backward while Shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }
}
