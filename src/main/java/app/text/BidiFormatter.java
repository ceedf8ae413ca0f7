/*
 * Wraps text in Unicode direction marks and embedding controls so it keeps its direction inside a
 * left-to-right or right-to-left context. getEntryDirection and getExitDirection scan the text
 * forwards or backwards with a DirectionalityEstimator. They count LRE, LRO, RLE and RLO openings
 * and PDF closings to find the direction at each end. unicodeWrap combines those results with the
 * TextDirectionHeuristics objects to choose a leading mark, an optional embedding and a trailing
 * mark.
 */
package app.text;

import A.i_2;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

    public static final String LRM_STRING;

    public static final String RLM_STRING;

    public static final BidiFormatter DEFAULT_LTR_INSTANCE;

    public static final BidiFormatter DEFAULT_RTL_INSTANCE;

    public final boolean isRtlContext;

    static {
        i_2 firstStrongLtr = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // U+200E and U+200F are the Unicode left-to-right and right-to-left marks.
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        i_2 ltr = TextDirectionHeuristics.LTR;
        this.isRtlContext = isRtlContext;
    }

    // Returns -1 for LTR, 1 for RTL and 0 when the entry direction is unknown.
    public static int getEntryDirection(CharSequence str) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        estimator.charIndex = 0;
        int firstNonEmptyLevel = 0;
        int entryDir = 0;
        int embeds = 0;
        // Stops at the end of the text or once a non-neutral character is seen inside an
        // embedding; at depth 0 only a strong character ends the scan, and it does so by
        // returning.
        while (estimator.charIndex < estimator.length && firstNonEmptyLevel == 0) {
            int directionality;
            // A high surrogate is read as a full code point, and charIndex advances by its char
            // count, which is 2 for a supplementary character.
            if (Character.isHighSurrogate(estimator.lastChar = estimator.text.charAt(estimator.charIndex))) {
                int codePoint = Character.codePointAt(estimator.text, estimator.charIndex);
                estimator.charIndex += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                estimator.charIndex++;
                char ch = estimator.lastChar;
                // Characters below U+0700 take their type from DIR_TYPE_CACHE instead of
                // Character.getDirectionality.
                if (ch < '\u0700') {
                    directionality = DirectionalityEstimator.DIR_TYPE_CACHE[ch];
                } else {
                    directionality = Character.getDirectionality(ch);
                }
            }
            // Types follow java.lang.Character: 0 is L, 1 and 2 are R and AL, 9 is boundary
            // neutral, 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is PDF.
            switch (directionality) {
                case 0:
                    if (embeds == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeds;
                    break;
                case 1:
                case 2:
                    if (embeds == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeds;
                    break;
                case 9:
                    break;
                // Each opening raises the depth and records its direction, so the last opening
                // before the first content wins. For an RLE followed by "ab", entryDir becomes 1,
                // 'a' at depth 1 stops the scan, and 1 is returned.
                case 14:
                case 15:
                    embeds++;
                    entryDir = -1;
                    break;
                case 16:
                case 17:
                    embeds++;
                    entryDir = 1;
                    break;
                case 18:
                    // PDF lowers the depth and clears entryDir, which sends the method to the
                    // backward walk if content follows.
                    embeds--;
                    entryDir = 0;
                    break;
                // Numbers, neutrals and separators count as content only inside an embedding; at
                // depth 0 they leave firstNonEmptyLevel at 0 and the scan continues.
                default:
                    firstNonEmptyLevel = embeds;
                    break;
            }
        }
        // With no content inside an embedding and no strong character at depth 0, as with empty
        // text, the result is 0.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        if (entryDir != 0) {
            return entryDir;
        }
        // Walk back to the embedding that opened the first non-empty level.
        while (estimator.charIndex > 0) {
            // Walking backwards, a PDF raises the depth and an opening at the recorded level
            // returns its direction; openings at other levels lower the depth.
            switch (estimator.dirTypeBackward()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeds) {
                        return -1;
                    }
                    embeds--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeds) {
                        return 1;
                    }
                    embeds--;
                    break;
                case 18:
                    embeds++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // Returns -1 for LTR, 1 for RTL and 0 when the exit direction is unknown.
    public static int getExitDirection(CharSequence str) {
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(str);
        directionalityEstimator.charIndex = directionalityEstimator.length;
        int lastNonEmptyLevel = 0;
        int embeds = 0;
        // Scans from the end: a strong character at depth 0 decides at once, the first content
        // character inside an embedding records its depth, and the opening at that depth gives the
        // answer. For "a", RLE, "b", PDF read backwards, the PDF makes the depth 1, 'b' records
        // level 1, and the RLE returns 1.
        while (directionalityEstimator.charIndex > 0) {
            switch (directionalityEstimator.dirTypeBackward()) {
                case 0:
                    if (embeds == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeds;
                    }
                    break;
                case 1:
                case 2:
                    if (embeds == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeds;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyLevel == embeds) {
                        return -1;
                    }
                    embeds--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == embeds) {
                        return 1;
                    }
                    embeds--;
                    break;
                case 18:
                    embeds++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeds;
                    }
                    break;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        i_2 heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // Null text gives null rather than an empty builder.
        if (str == null) {
            return null;
        }
        // isRtl, from the FIRSTSTRONG_LTR heuristic, decides whether an embedding is needed;
        // isRtlText re-checks the text with the RTL or LTR heuristic chosen by isRtl.
        boolean isRtl = heuristic.m(str.length(), str);
        SpannableStringBuilder result = new SpannableStringBuilder();
        boolean isRtlText = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).m(str.length(), str);
        // Despite their names, lrm holds the leading mark and rlm the trailing mark; each may be
        // LRM_STRING, RLM_STRING or empty.
        String lrm = "";
        String rlm = "";
        // In an LTR context an LRM is prepended when isRtlText holds or the entry direction is 1;
        // in an RTL context an RLM is prepended when isRtlText is false or the entry direction is
        // -1.
        if (!this.isRtlContext && (isRtlText || getEntryDirection(str) == 1)) {
            lrm = LRM_STRING;
        } else if (this.isRtlContext && (!isRtlText || getEntryDirection(str) == -1)) {
            lrm = RLM_STRING;
        }
        result.append(lrm);
        // When isRtl differs from the context, the text is enclosed in RLE (8235, U+202B) or LRE
        // (8234, U+202A) and closed with PDF (8236, U+202C); otherwise it is appended bare.
        if (isRtl != this.isRtlContext) {
            result.append((char) (isRtl ? 8235 : 8234));
            result.append(str);
            result.append((char) 8236);
        } else {
            result.append(str);
        }
        isRtlText = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).m(str.length(), str);
        // The trailing mark follows the same rule as the leading one, with the exit direction in
        // place of the entry direction.
        if (!this.isRtlContext && (isRtlText || getExitDirection(str) == 1)) {
            rlm = LRM_STRING;
        } else if (this.isRtlContext && (!isRtlText || getExitDirection(str) == -1)) {
            rlm = RLM_STRING;
        }
        result.append(rlm);
        return result;
    }
}
