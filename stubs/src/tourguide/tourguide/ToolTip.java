// Stand-in for the unserved TourGuide library (tourguide.tourguide): only the members this app calls.
// The title/description box shown next to the highlighted view; gravity places it (TOP/BOTTOM, LEFT/RIGHT).
package tourguide.tourguide;

import android.view.Gravity;

public class ToolTip {
    String title = "";
    String description = "";
    int gravity = Gravity.CENTER;
    int backgroundColor = 0xFF3498DB;

    public ToolTip() {
    }

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToolTip setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
