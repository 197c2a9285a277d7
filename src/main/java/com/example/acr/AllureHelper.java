/*
 * Maps a spinner position to a VMA percentage range held in a small mutable value object; only
 * positions 1 to 6 have bounds.
 */
package com.example.acr;

public class AllureHelper {

    public static class AllureRange {
        public double minPourcentage;
        public double maxPourcentage;

        public AllureRange(double min, double max) {
            this.minPourcentage = min;
            this.maxPourcentage = max;
        }
    }

    /**
     * Convertit une position de spinner en plage de pourcentages de VMA
     */
    public static AllureRange getAllureRange(int selectedPosition) {
        // Position 6 gives a zero-width range with both bounds at 100, while 0, negatives and
        // anything above 6 reach the default and return null, which callers must check.
        switch (selectedPosition) {
            case 1: // 60-70% VMA
                return new AllureRange(60, 70);
            case 2: // 70-80% VMA
                return new AllureRange(70, 80);
            case 3: // 80-85% VMA
                return new AllureRange(80, 85);
            case 4: // 85-90% VMA
                return new AllureRange(85, 90);
            case 5: // 90-95% VMA
                return new AllureRange(90, 95);
            case 6: // 100% VMA
                return new AllureRange(100, 100);
            default:
                return null;
        }
    }
}
