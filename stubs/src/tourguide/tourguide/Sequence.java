// Stand-in for the unserved TourGuide library (tourguide.tourguide): only the members this app calls.
// An ordered list of steps. Steps without an overlay use the default overlay; with ContinueMethod.OverlayListener a
// click on any step's overlay runs the default overlay's click listener (unless the step's overlay has its own).
package tourguide.tourguide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sequence {
    final List<ChainTourGuide> steps;
    final Overlay defaultOverlay;
    final Pointer defaultPointer;
    final ContinueMethod continueMethod;

    private Sequence(SequenceBuilder builder) {
        steps = builder.steps;
        defaultOverlay = builder.defaultOverlay;
        defaultPointer = builder.defaultPointer;
        continueMethod = builder.continueMethod;
    }

    public enum ContinueMethod {
        OverlayListener
    }

    public static class SequenceBuilder {
        private final List<ChainTourGuide> steps = new ArrayList<ChainTourGuide>();
        private Overlay defaultOverlay;
        private Pointer defaultPointer;
        private ContinueMethod continueMethod = ContinueMethod.OverlayListener;

        public SequenceBuilder add(ChainTourGuide... tourGuides) {
            steps.addAll(Arrays.asList(tourGuides));
            return this;
        }

        public SequenceBuilder setDefaultOverlay(Overlay overlay) {
            defaultOverlay = overlay;
            return this;
        }

        public SequenceBuilder setDefaultPointer(Pointer pointer) {
            defaultPointer = pointer;
            return this;
        }

        public SequenceBuilder setContinueMethod(ContinueMethod method) {
            continueMethod = method;
            return this;
        }

        public Sequence build() {
            return new Sequence(this);
        }
    }
}
