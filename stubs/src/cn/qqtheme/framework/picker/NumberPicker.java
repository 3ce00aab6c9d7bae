// Stand-in for the unserved WheelPicker library (cn.qqtheme.framework:WheelPicker, old 1.x API): only the members this app calls.
// An OptionPicker over a range of numbers; the label is shown beside the wheel, not in the picked text.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends OptionPicker {

    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    /** Numbers from start to end (inclusive) in steps of step. */
    public void setRange(int startNumber, int endNumber, int step) {
        List<String> numbers = new ArrayList<String>();
        int s = step == 0 ? 1 : Math.abs(step);
        if (startNumber <= endNumber) {
            for (int i = startNumber; i <= endNumber; i += s) {
                numbers.add(String.valueOf(i));
            }
        } else {
            for (int i = startNumber; i >= endNumber; i -= s) {
                numbers.add(String.valueOf(i));
            }
        }
        options = numbers.toArray(new String[0]);
    }

    public void setSelectedItem(int number) {
        String wanted = String.valueOf(number);
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(wanted)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
