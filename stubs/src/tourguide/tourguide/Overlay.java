// Stand-in for the unserved TourGuide library (tourguide.tourguide): only the members this app calls.
// The dimmed layer over the screen with a hole (circle or rectangle) around the highlighted view.
package tourguide.tourguide;

import android.view.View;

public class Overlay {
    Style style = Style.Circle;
    int backgroundColor = 0x55000000;
    View.OnClickListener onClickListener;

    public Overlay() {
    }

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public enum Style {
        Circle, Rectangle
    }
}
