/*
 * Exercises AppUtils against real app resources under Robolectric. The tests cover the lesson and
 * tense array lookups with their out-of-range fallback, the intents sent to rate the app and send
 * feedback, and the text splitting and star-index helpers. They also cover the choice parser,
 * unique random ids, answer marks on images and radio buttons, and the faked bold and skew in
 * StyledTypefaceSpan. Every expectation is checked through public calls and Android views, not
 * internal state.
 */
package com.peldedex.learnenglishgrammar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.peldedex.learnenglishgrammar.model.SpokenItem;
import com.peldedex.learnenglishgrammar.util.AppUtils;
import com.peldedex.learnenglishgrammar.util.StyledTypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity. Its
     * resources are used for lookups, and it records started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void lessonLookupsMatchTitlesWithDetails() {
        HashSet<String> firstTitles = new HashSet<>();
        // Types 0 to 13 are the categories. Each category array has two entries here, and the
        // details array must match the titles one to one.
        for (int type = 0; type <= 13; type++) {
            String[] titles = AppUtils.getCategoryTitles(activity, type);
            assertEquals(2, titles.length);
            assertEquals(titles.length, AppUtils.getCategoryDetails(activity, type).length);
            firstTitles.add(titles[0]);
        }
        for (int type = 0; type <= 2; type++) {
            assertEquals(AppUtils.getTenseTitles(activity, type).length, AppUtils.getTenseDetails(activity, type).length);
            firstTitles.add(AppUtils.getTenseTitles(activity, type)[0]);
        }
        // 14 category types plus 3 tense types give 17 first titles. A set of that size proves
        // that no two types map to the same array.
        assertEquals("every type has its own content", 17, firstTitles.size());
        assertArrayEquals(activity.getResources().getStringArray(R.array.other_gram_detail),
                AppUtils.getCategoryDetails(activity, 13));
        assertArrayEquals(activity.getResources().getStringArray(R.array.future_tense),
                AppUtils.getTenseTitles(activity, 2));
        // Out-of-range types, above or below, give the one-element array {""} rather than null or
        // an exception.
        String[] empty = {""};
        assertArrayEquals(empty, AppUtils.getCategoryTitles(activity, 14));
        assertArrayEquals(empty, AppUtils.getCategoryDetails(activity, -1));
        assertArrayEquals(empty, AppUtils.getTenseTitles(activity, 3));
        assertArrayEquals(empty, AppUtils.getTenseDetails(activity, 3));

        // Spoken items pair speaking_title and spoken_detail by index, and each item's id is that
        // index (item 1 has id 1).
        ArrayList<SpokenItem> spoken = AppUtils.loadSpokenItems(activity);
        assertEquals(2, spoken.size());
        assertEquals(1, spoken.get(1).getId());
        assertEquals(activity.getResources().getStringArray(R.array.speaking_title)[1], spoken.get(1).getTitle());
        assertEquals(activity.getResources().getStringArray(R.array.spoken_detail)[1], spoken.get(1).getDetail());
    }

    @Test
    public void rateOpensStorePageAndFeedbackAnEmail() {
        // rateApp should start an ACTION_VIEW intent for the app's store page.
        AppUtils.rateApp(activity);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.peldedex.learnenglishgrammar",
                rate.getDataString());

        AppUtils.sendFeedback(activity);
        // getNextStartedActivity takes intents off a queue in start order. The rate intent must
        // therefore be read before sendFeedback adds the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND email is wrapped in a chooser and sits in its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Learn English Grammar", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void textRulesFollowTheirMarkers() {
        // "#sep" separates up to three parts.
        assertArrayEquals(new String[]{"Cat", "dog", "pet"}, AppUtils.splitParts("Cat#sepdog#seppet"));
        // A missing third part becomes "", so callers can always index 0 to 2.
        assertArrayEquals(new String[]{"Cat", "dog", ""}, AppUtils.splitParts("Cat#sepdog"));
        assertArrayEquals(new String[]{"", "efg", ""}, AppUtils.splitParts("abcdefg"));
        // A trailing "#se" that never completes a marker is dropped rather than kept as text.
        assertArrayEquals("cut-short marker", new String[]{"a", "b", ""}, AppUtils.splitParts("a#sepb#se"));

        // Star positions are padded with 0 up to three entries. In "a*b*c" the stars sit at 1 and
        // 3, giving {1, 3, 0}.
        assertArrayEquals(new int[]{1, 3, 0}, AppUtils.findStarIndices("a*b*c"));
        // Only the first three stars count: "*a*b*c*" has stars at 0, 2, 4 and 6, and the star at
        // 6 is dropped.
        assertArrayEquals(new int[]{0, 2, 4}, AppUtils.findStarIndices("*a*b*c*"));

        assertEquals(4, AppUtils.parseChoice("4"));
        // "5", the value an unanswered question carries, parses to 0.
        assertEquals(0, AppUtils.parseChoice("5"));
    }

    @Test
    public void randomIndicesAreDistinctAndNeverZero() {
        // An upper bound of 21 with a count of 20 must give all of 1 to 20 once each, so the bound
        // is exclusive and 0 is never drawn.
        ArrayList<Integer> ids = AppUtils.randomUniqueIndices(21, 20);
        assertEquals(20, new HashSet<>(ids).size());
        for (int id : ids) {
            assertTrue(id >= 1 && id <= 20);
        }
        // A count of 0 still yields one id.
        assertEquals(1, AppUtils.randomUniqueIndices(5, 0).size());
    }

    @Test
    public void marksFollowAnswerRules() {
        ImageView[] images = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            images[i] = new ImageView(activity);
            images[i].setVisibility(View.GONE);
        }
        // With correct answer "2" and no answer given, the test expects option B's image to show
        // ic_wrong while A stays hidden.
        AppUtils.showResultImages("2", "", images[0], images[1], images[2], images[3]);
        assertEquals("no answer marks the correct one wrong", R.drawable.ic_wrong,
                shadowOf(images[1].getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, images[0].getVisibility());

        RadioButton[] options = new RadioButton[4];
        for (int i = 0; i < 4; i++) {
            options[i] = new RadioButton(activity);
            options[i].setChecked(true);
        }
        // Choice 0 matches no button, so the first three are unchecked, and the null fourth button
        // must be skipped without an exception.
        AppUtils.markAnswer(0, 2, options[0], options[1], options[2], null);
        assertFalse(options[0].isChecked() || options[1].isChecked() || options[2].isChecked());
        assertTrue("a missing fourth button is skipped", options[3].isChecked());
        AppUtils.markCorrect(3, options[0], options[1], options[2], options[3]);
        // markCorrect(3) colours option C's text opaque blue.
        assertEquals(0xFF0000FF, options[2].getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typefaceSpanFakesOnlyMissingStyles() {
        TextPaint paint = new TextPaint();
        // The paint starts bold-italic but the span's typeface is plain. The span should install
        // that typeface and fake both styles: bold through fakeBoldText, italic as a -0.25 text
        // skew.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        new StyledTypefaceSpan("serif", Typeface.DEFAULT).updateDrawState(paint);
        assertTrue(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        assertEquals(Typeface.DEFAULT, paint.getTypeface());

        TextPaint boldPaint = new TextPaint();
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Here the wanted bold is already in the typeface, so updateMeasureState fakes nothing and
        // the skew stays 0.
        new StyledTypefaceSpan("serif", Typeface.DEFAULT_BOLD).updateMeasureState(boldPaint);
        assertFalse(boldPaint.isFakeBoldText());
        assertEquals(0f, boldPaint.getTextSkewX(), 0f);
    }
}
