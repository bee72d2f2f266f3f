/*
 * Builds PagedText objects directly with the small system font and checks through reflection how
 * text splits into lines and pages and how the left and right keys move through the pages; the
 * device is started before any font is made.
 */
package app.pager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class PagedTextTest {
    private static Font font;

    @BeforeClass
    public static void startDevice() {
        Game.start();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Reads the private lines array that the constructor fills.
     */
    private static String[] lines(PagedText text) {
        return (String[]) Game.get(text, "lines");
    }

    @Test
    public void lineBreaksSplitTheTextAndATrailingOneAddsAnEmptyLine() {
        // The fourth argument sets the lines a page: three lines at two a page give two pages, and
        // below three at one a page give three.
        PagedText text = new PagedText("one\ntwo\n", 240, 10, 2, font, false);
        assertArrayEquals(new String[]{"one", "two", ""}, lines(text));
        assertEquals(2, Game.get(text, "pageCount"));
    }

    @Test
    public void longLinesWrapAtSpacesAndWordsWiderThanALineAreCut() {
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            words.append("word").append(i).append(' ');
        }
        // Thirty words joined by single spaces, with no trailing space.
        String spaced = words.toString().trim();
        String[] wrapped = lines(new PagedText(spaced, 240, 10, 3, font, false));
        assertTrue(wrapped.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < wrapped.length; i++) {
            // Each line without its trailing space is narrower than 240, and every line but the
            // last ends in the space it broke at, so joining the lines gives back the text
            // exactly.
            assertTrue(font.stringWidth(wrapped[i].trim()) < 240);
            if (i < wrapped.length - 1) {
                assertTrue(wrapped[i], wrapped[i].endsWith(" "));
            }
            joined.append(wrapped[i]);
        }
        assertEquals(spaced, joined.toString());

        // With no spaces left, the text can only be cut inside a word; the pieces still join back
        // to the text.
        String solid = spaced.replace(' ', 'x');
        String[] cut = lines(new PagedText(solid, 240, 10, 3, font, false));
        assertTrue(cut.length > 1);
        assertTrue(font.stringWidth(cut[0]) < 240);
        assertEquals(solid, String.join("", cut));

        // A line that reaches the width only with the text's last character breaks before it.
        String edge = "x";
        // Grows the string one x at a time until its width first reaches 240, so one x fewer is
        // narrower than 240.
        while (font.stringWidth(edge) < 240) {
            edge += "x";
        }
        assertArrayEquals(new String[]{edge.substring(1), "x"}, lines(new PagedText(edge, 240, 10, 3, font, false)));
    }

    @Test
    public void keysPageThroughAndTheLastPageReportsDone() {
        PagedText text = new PagedText("a\nb\nc", 240, 10, 1, font, false);
        assertEquals(3, Game.get(text, "pageCount"));
        // -3 on the first page stays at page 0; -4 moves on, and on the last page it returns true
        // instead of moving.
        assertFalse(text.handleKey(-3, (byte) 1));
        assertEquals(0, Game.get(text, "currentPage"));
        assertFalse(text.handleKey(-4, (byte) 1));
        assertFalse(text.handleKey(-4, (byte) 1));
        assertEquals(2, Game.get(text, "currentPage"));
        assertTrue(text.handleKey(-4, (byte) 1));
        assertEquals(2, Game.get(text, "currentPage"));
        assertFalse(text.handleKey(-3, (byte) 1));
        assertEquals(1, Game.get(text, "currentPage"));
    }
}
