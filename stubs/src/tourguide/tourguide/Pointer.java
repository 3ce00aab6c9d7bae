// Stand-in for the unserved TourGuide library (tourguide.tourguide): only the members this app calls.
// The dot drawn on the centre of the highlighted view.
package tourguide.tourguide;

public class Pointer {
    final int color = 0xFFFFFFFF;

    public Pointer() {
    }
}
