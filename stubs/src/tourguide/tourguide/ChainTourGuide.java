// Stand-in for the unserved TourGuide library (tourguide.tourguide): only the members this app calls.
// Each ChainTourGuide is one step (pointer, tooltip, overlay, target view); the one that plays a Sequence shows the
// steps one at a time over the activity's window, and next() moves to the following step (after the last it closes).
package tourguide.tourguide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ChainTourGuide {
    private final Activity activity;
    Pointer pointer;
    ToolTip toolTip;
    Overlay overlay;
    View target;

    private Sequence sequence;
    private int current = -1;
    private GuideLayer layer;

    private ChainTourGuide(Activity activity) {
        this.activity = activity;
    }

    public static ChainTourGuide init(Activity activity) {
        return new ChainTourGuide(activity);
    }

    public ChainTourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public ChainTourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public ChainTourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    /** Records the view this step highlights; the step is shown when a sequence reaches it. */
    public ChainTourGuide playLater(View target) {
        this.target = target;
        return this;
    }

    /** Shows the sequence's first step; this guide then drives the sequence through next(). */
    public ChainTourGuide playInSequence(Sequence sequence) {
        this.sequence = sequence;
        current = -1;
        next();
        return this;
    }

    public void next() {
        removeLayer();
        if (sequence == null) {
            return;
        }
        current++;
        while (current < sequence.steps.size() && sequence.steps.get(current).target == null) {
            current++;
        }
        if (current >= sequence.steps.size() || activity == null || activity.isFinishing()) {
            return;
        }
        ChainTourGuide step = sequence.steps.get(current);
        Overlay o = step.overlay != null ? step.overlay : sequence.defaultOverlay;
        if (o == null) {
            o = new Overlay();
        }
        View.OnClickListener click = o.onClickListener;
        if (click == null && sequence.continueMethod == Sequence.ContinueMethod.OverlayListener
                && sequence.defaultOverlay != null) {
            click = sequence.defaultOverlay.onClickListener;
        }
        Pointer p = step.pointer != null ? step.pointer : sequence.defaultPointer;
        layer = new GuideLayer(activity, step.target, o, p, step.toolTip, click);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeLayer() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }
}
