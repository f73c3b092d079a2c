package com.zalririo.view.swipeble;

/**
 * Contains the type used to tag SwipebleCardViews orientation.
 */
public class Orientations {

    /**
     * Possible orientations used to describe cards state
     */
    public enum Orientation {
        Ordered,
        Disordered;

        /**
         * Retrieves the right {@link Orientation} from its index
         *
         * @param orientation the index of the orientation
         * @return the matching orientation
         */
        public static Orientation fromIndex(int orientation) {
            // The index follows declaration order: 0 is Ordered, 1 is Disordered. Reordering the
            // constants changes stored or passed indexes.
            Orientation[] values = values();
            if (orientation < 0 || orientation >= values.length) {
                throw new IndexOutOfBoundsException();
            }
            return values[orientation];
        }
    }

}
