/*
 * Holds one immutable set of calendar colors, each stored as a long, and gives that set value
 * semantics. The constructor fills the fields by position. equals compares them one by one through
 * Color2.areEqual, hashCode folds their long hashes into one int with a multiply-by-31 chain, and
 * toString renders each one through Color2.describe. Every field is a final primitive, so one
 * instance can be shared by many callers, as CalendarColorsDefaults does with its default palette.
 */
package calendar;

import graphics.Color2;

public final class CalendarColors {

    /**
     * Each of the 28 fields holds a color as a long. The same 28 appear, in this order, in the
     * constructor, equals, hashCode and toString, so a new color must be added in all five places
     * to be covered.
     */
    public final long background;

    public final long gridDivider;

    public final long titleText;

    public final long headerText;

    public final long selectableBg;

    public final long selectableText;

    public final long selectedBg;

    public final long selectedText;

    public final long rangeMiddleBg;

    public final long rangeMiddleText;

    public final long todayBg;

    public final long todayText;

    public final long highlightedBg;

    public final long highlightedText;

    public final long unavailableBg;

    public final long unavailableText;

    public final long rangeMiddleUnavailableBg;

    public final long fcfsBg;

    public final long fcfsText;

    public final long nyrBg;

    public final long nyrText;

    public final long ntrBg;

    public final long ntrText;

    public final long deactivatedBg;

    public final long deactivatedText;

    public final long outsideMonthBg;

    public final long notSelectableText;

    public final long loadingIndicator;

    /**
     * All 28 parameters are longs passed by position, so two swapped arguments still compile and
     * silently put colors in the wrong slots. CalendarColorsDefaults relies on this exact order,
     * which ends with outsideMonthBg, notSelectableText and loadingIndicator.
     */
    public CalendarColors(long background, long gridDivider, long titleText, long headerText, long selectableBg,
            long selectableText, long selectedBg, long selectedText, long rangeMiddleBg, long rangeMiddleText,
            long todayBg, long todayText, long highlightedBg, long highlightedText, long unavailableBg,
            long unavailableText, long rangeMiddleUnavailableBg, long fcfsBg, long fcfsText, long nyrBg, long nyrText,
            long ntrBg, long ntrText, long deactivatedBg, long deactivatedText, long outsideMonthBg,
            long notSelectableText, long loadingIndicator) {
        this.background = background;
        this.gridDivider = gridDivider;
        this.titleText = titleText;
        this.headerText = headerText;
        this.selectableBg = selectableBg;
        this.selectableText = selectableText;
        this.selectedBg = selectedBg;
        this.selectedText = selectedText;
        this.rangeMiddleBg = rangeMiddleBg;
        this.rangeMiddleText = rangeMiddleText;
        this.todayBg = todayBg;
        this.todayText = todayText;
        this.highlightedBg = highlightedBg;
        this.highlightedText = highlightedText;
        this.unavailableBg = unavailableBg;
        this.unavailableText = unavailableText;
        this.rangeMiddleUnavailableBg = rangeMiddleUnavailableBg;
        this.fcfsBg = fcfsBg;
        this.fcfsText = fcfsText;
        this.nyrBg = nyrBg;
        this.nyrText = nyrText;
        this.ntrBg = ntrBg;
        this.ntrText = ntrText;
        this.deactivatedBg = deactivatedBg;
        this.deactivatedText = deactivatedText;
        this.outsideMonthBg = outsideMonthBg;
        this.notSelectableText = notSelectableText;
        this.loadingIndicator = loadingIndicator;
    }

    /**
     * Two palettes are equal when every pair of matching fields passes Color2.areEqual. The checks
     * run in declaration order and return false at the first mismatch, so later fields are not
     * examined.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument or an object of any other type fails this instanceof test and yields
        // false, which also guarantees that the cast below succeeds.
        if (!(other instanceof CalendarColors)) {
            return false;
        }
        CalendarColors colors = (CalendarColors) other;
        if (!Color2.areEqual(background, colors.background)) {
            return false;
        }
        if (!Color2.areEqual(gridDivider, colors.gridDivider)) {
            return false;
        }
        if (!Color2.areEqual(titleText, colors.titleText)) {
            return false;
        }
        if (!Color2.areEqual(headerText, colors.headerText)) {
            return false;
        }
        if (!Color2.areEqual(selectableBg, colors.selectableBg)) {
            return false;
        }
        if (!Color2.areEqual(selectableText, colors.selectableText)) {
            return false;
        }
        if (!Color2.areEqual(selectedBg, colors.selectedBg)) {
            return false;
        }
        if (!Color2.areEqual(selectedText, colors.selectedText)) {
            return false;
        }
        if (!Color2.areEqual(rangeMiddleBg, colors.rangeMiddleBg)) {
            return false;
        }
        if (!Color2.areEqual(rangeMiddleText, colors.rangeMiddleText)) {
            return false;
        }
        if (!Color2.areEqual(todayBg, colors.todayBg)) {
            return false;
        }
        if (!Color2.areEqual(todayText, colors.todayText)) {
            return false;
        }
        if (!Color2.areEqual(highlightedBg, colors.highlightedBg)) {
            return false;
        }
        if (!Color2.areEqual(highlightedText, colors.highlightedText)) {
            return false;
        }
        if (!Color2.areEqual(unavailableBg, colors.unavailableBg)) {
            return false;
        }
        if (!Color2.areEqual(unavailableText, colors.unavailableText)) {
            return false;
        }
        if (!Color2.areEqual(rangeMiddleUnavailableBg, colors.rangeMiddleUnavailableBg)) {
            return false;
        }
        if (!Color2.areEqual(fcfsBg, colors.fcfsBg)) {
            return false;
        }
        if (!Color2.areEqual(fcfsText, colors.fcfsText)) {
            return false;
        }
        if (!Color2.areEqual(nyrBg, colors.nyrBg)) {
            return false;
        }
        if (!Color2.areEqual(nyrText, colors.nyrText)) {
            return false;
        }
        if (!Color2.areEqual(ntrBg, colors.ntrBg)) {
            return false;
        }
        if (!Color2.areEqual(ntrText, colors.ntrText)) {
            return false;
        }
        if (!Color2.areEqual(deactivatedBg, colors.deactivatedBg)) {
            return false;
        }
        if (!Color2.areEqual(deactivatedText, colors.deactivatedText)) {
            return false;
        }
        if (!Color2.areEqual(outsideMonthBg, colors.outsideMonthBg)) {
            return false;
        }
        if (!Color2.areEqual(notSelectableText, colors.notSelectableText)) {
            return false;
        }
        if (!Color2.areEqual(loadingIndicator, colors.loadingIndicator)) {
            return false;
        }
        // Reached only after all 28 comparisons pass.
        return true;
    }

    /**
     * Builds a polynomial with base 31 over the long hashes of the fields, with background as the
     * highest-order term and loadingIndicator as the constant term.
     */
    @Override
    public final int hashCode() {
        // Evaluation starts at the innermost call, Long.hashCode(background) * 31. Each of the 26
        // mix steps then adds the next field's hash and multiplies by 31, ending with
        // notSelectableText. Example: if background hashes to 1 and every other field to 0, the
        // result is 31 to the 27th power, wrapped in int arithmetic; overflow simply wraps.
        int result = mix(mix(mix(mix(mix(
                mix(mix(mix(mix(mix(
                mix(mix(mix(mix(mix(
                mix(mix(mix(mix(mix(
                mix(mix(mix(mix(mix(
                mix(Long.hashCode(background) * 31, gridDivider, 31), titleText, 31), headerText, 31),
                selectableBg, 31), selectableText, 31), selectedBg, 31), selectedText, 31), rangeMiddleBg, 31),
                rangeMiddleText, 31), todayBg, 31), todayText, 31), highlightedBg, 31), highlightedText, 31),
                unavailableBg, 31), unavailableText, 31), rangeMiddleUnavailableBg, 31), fcfsBg, 31), fcfsText, 31),
                nyrBg, 31), nyrText, 31), ntrBg, 31), ntrText, 31), deactivatedBg, 31), deactivatedText, 31),
                outsideMonthBg, 31), notSelectableText, 31);
        // loadingIndicator is added after the last multiply, so its hash enters unscaled. With
        // every other field hashing to 0 and loadingIndicator to 5, hashCode returns 5.
        return Long.hashCode(loadingIndicator) + result;
    }

    /**
     * Produces one line of the form CalendarColors(background=..., gridDivider=..., ...,
     * loadingIndicator=...), with the fields in declaration order.
     */
    @Override
    public final String toString() {
        // Every color is turned into text first, so the builder chain below only concatenates. The
        // labels in that chain must stay in step with these variables.
        String backgroundString = Color2.describe(background);
        String gridDividerString = Color2.describe(gridDivider);
        String titleTextString = Color2.describe(titleText);
        String headerTextString = Color2.describe(headerText);
        String selectableBgString = Color2.describe(selectableBg);
        String selectableTextString = Color2.describe(selectableText);
        String selectedBgString = Color2.describe(selectedBg);
        String selectedTextString = Color2.describe(selectedText);
        String rangeMiddleBgString = Color2.describe(rangeMiddleBg);
        String rangeMiddleTextString = Color2.describe(rangeMiddleText);
        String todayBgString = Color2.describe(todayBg);
        String todayTextString = Color2.describe(todayText);
        String highlightedBgString = Color2.describe(highlightedBg);
        String highlightedTextString = Color2.describe(highlightedText);
        String unavailableBgString = Color2.describe(unavailableBg);
        String unavailableTextString = Color2.describe(unavailableText);
        String rangeMiddleUnavailableBgString = Color2.describe(rangeMiddleUnavailableBg);
        String fcfsBgString = Color2.describe(fcfsBg);
        String fcfsTextString = Color2.describe(fcfsText);
        String nyrBgString = Color2.describe(nyrBg);
        String nyrTextString = Color2.describe(nyrText);
        String ntrBgString = Color2.describe(ntrBg);
        String ntrTextString = Color2.describe(ntrText);
        String deactivatedBgString = Color2.describe(deactivatedBg);
        String deactivatedTextString = Color2.describe(deactivatedText);
        String outsideMonthBgString = Color2.describe(outsideMonthBg);
        String notSelectableTextString = Color2.describe(notSelectableText);
        String loadingIndicatorString = Color2.describe(loadingIndicator);
        StringBuilder builder = new StringBuilder().append("CalendarColors(background=").append(backgroundString).append(", gridDivider=").append(gridDividerString).append(", titleText=");
        builder.append(titleTextString).append(", headerText=").append(headerTextString).append(", selectableBg=");
        builder.append(selectableBgString).append(", selectableText=").append(selectableTextString).append(", selectedBg=");
        builder.append(selectedBgString).append(", selectedText=").append(selectedTextString).append(", rangeMiddleBg=");
        builder.append(rangeMiddleBgString).append(", rangeMiddleText=").append(rangeMiddleTextString).append(", todayBg=");
        builder.append(todayBgString).append(", todayText=").append(todayTextString).append(", highlightedBg=");
        builder.append(highlightedBgString).append(", highlightedText=").append(highlightedTextString).append(", unavailableBg=");
        builder.append(unavailableBgString).append(", unavailableText=").append(unavailableTextString).append(", rangeMiddleUnavailableBg=");
        builder.append(rangeMiddleUnavailableBgString).append(", fcfsBg=").append(fcfsBgString).append(", fcfsText=");
        builder.append(fcfsTextString).append(", nyrBg=").append(nyrBgString).append(", nyrText=");
        builder.append(nyrTextString).append(", ntrBg=").append(ntrBgString).append(", ntrText=");
        builder.append(ntrTextString).append(", deactivatedBg=").append(deactivatedBgString).append(", deactivatedText=");
        builder.append(deactivatedTextString).append(", outsideMonthBg=").append(outsideMonthBgString).append(", notSelectableText=");
        return builder.append(notSelectableTextString).append(", loadingIndicator=").append(loadingIndicatorString).append(")").toString();
    }

    /** One step of the hash chain: adds the value's hash, then multiplies by the factor. */
    private static int mix(int hash, long value, int factor) {
        // Int overflow wraps around rather than failing. Example: hash 62 and a value whose
        // Long.hashCode is 3 give (62 + 3) * 31 = 2015.
        return (hash + Long.hashCode(value)) * factor;
    }
}
