// Stand-in for the unserved WheelPicker library (cn.qqtheme.framework:WheelPicker, old 1.x API): only the members this app calls.
// One wheel over a list of strings; submit reports the chosen string.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {
    protected String[] options;
    protected int selectedIndex;
    protected String label = "";
    private OnOptionPickListener onOptionPickListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options == null ? new String[0] : options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void makeCenterView(LinearLayout wheels) {
        wheel = newWheel(options, selectedIndex);
        wheels.addView(wheel);
        if (label != null && label.length() > 0) {
            wheels.addView(newLabel(label));
        }
    }

    @Override
    protected void onSubmit() {
        if (wheel == null || options.length == 0) {
            return;
        }
        selectedIndex = wheel.getValue();
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(options[selectedIndex]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
