/*
 * Static helpers shared by the quiz and lesson screens, plus static lists and a sound flag that
 * hold app-wide state for the whole process. They pick random question ids, mark quiz answers on
 * radio buttons or icon images, and parse answer strings. They also format the current date and
 * time, choose string-array resources by category or tense number, split and scan lesson strings,
 * and launch store and email intents. Answer choices run from 1 to 4, and 0 means nothing
 * selected. parseChoice converts the string form used by the image helpers into the integer form
 * used by markAnswer and markCorrect.
 */
package com.peldedex.learnenglishgrammar.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.peldedex.learnenglishgrammar.R;
import com.peldedex.learnenglishgrammar.model.Exercise;
import com.peldedex.learnenglishgrammar.model.GrammarTopic;
import com.peldedex.learnenglishgrammar.model.SpokenItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class AppUtils {
    /**
     * objects, exercises and reviewExercises start null and must be assigned before use.
     * grammarTopics and spokenItems start as empty lists.
     */
    public static ArrayList<Object> objects;
    public static ArrayList<GrammarTopic> grammarTopics = new ArrayList<>();
    public static ArrayList<SpokenItem> spokenItems = new ArrayList<>();
    public static ArrayList<Exercise> exercises;
    public static ArrayList<Exercise> reviewExercises;
    /**
     * Read by updateSoundIcon to choose the menu icon; it stays true until something changes it.
     */
    public static boolean soundEnabled = true;

    /**
     * Returns a value from 1 to bound - 1 and never 0; for example, bound 25 gives 1 to 24. bound
     * must be at least 2, because nextInt throws for a non-positive argument.
     */
    public static int randomIndex(int bound) {
        return new Random().nextInt(bound - 1) + 1;
    }

    /**
     * Uses a 24-hour clock in the device's default time zone, for example 14:05:09.
     */
    public static String currentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Draws values from randomIndex(max) until count distinct ones are collected, and keeps them
     * in draw order. count must not exceed max - 1, the number of distinct values available, or
     * the loop never ends. A count of 0 or less still returns one element, because the first draw
     * is added before the loop. Example: max 25 and count 20 give 20 distinct ids from 1 to 24.
     */
    public static ArrayList<Integer> randomUniqueIndices(int max, int count) {
        ArrayList<Integer> uniqueList = new ArrayList<>();
        uniqueList.add(randomIndex(max));
        while (uniqueList.size() < count) {
            int newIndex = randomIndex(max);
            boolean found = false;
            // Scans the list for a duplicate. On a match the draw is not added, and the outer loop
            // draws again.
            for (int i = 0; i < uniqueList.size(); i++) {
                if (newIndex == uniqueList.get(i)) {
                    found = true;
                    newIndex = randomIndex(max);
                    break;
                }
            }
            if (!found) {
                uniqueList.add(newIndex);
            }
        }
        return uniqueList;
    }

    /**
     * answer and correctAnswer are 1-based and 0 means nothing selected. A wrong answer gets the
     * ic_wrong icon and red text. choiceFour may be null for three-option
     * questions; the other buttons must not be null.
     */
    public static void markAnswer(int answer, int correctAnswer, RadioButton choiceOne, RadioButton choiceTwo,
                                  RadioButton choiceThree, RadioButton choiceFour) {
        if (answer != correctAnswer) {
            // answer - 1 turns the 1-based choice into a button index. An answer of 0 becomes -1
            // and falls to default, so an unanswered question marks no button wrong.
            switch (answer - 1) {
                case 0:
                    choiceOne.setButtonDrawable(R.drawable.ic_wrong);
                    choiceOne.setTextColor(Color.RED);
                    break;
                case 1:
                    choiceTwo.setButtonDrawable(R.drawable.ic_wrong);
                    choiceTwo.setTextColor(Color.RED);
                    break;
                case 2:
                    choiceThree.setButtonDrawable(R.drawable.ic_wrong);
                    choiceThree.setTextColor(Color.RED);
                    break;
                case 3:
                    if (choiceFour != null) {
                        choiceFour.setButtonDrawable(R.drawable.ic_wrong);
                        choiceFour.setTextColor(Color.RED);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for right and wrong answers alike and re-checks the picked button, so the review
        // shows the user's choice. An answer of 0 clears every button instead.
        switch (answer) {
            case 0:
                choiceOne.setChecked(false);
                choiceTwo.setChecked(false);
                choiceThree.setChecked(false);
                if (choiceFour != null) {
                    choiceFour.setChecked(false);
                    return;
                }
                return;
            case 1:
                choiceOne.setChecked(true);
                return;
            case 2:
                choiceTwo.setChecked(true);
                return;
            case 3:
                choiceThree.setChecked(true);
                return;
            case 4:
                if (choiceFour != null) {
                    choiceFour.setChecked(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Marks the correct button with ic_correct and blue text. Values
     * outside 1..4 do nothing.
     */
    public static void markCorrect(int correctAnswer, RadioButton resultOne, RadioButton resultTwo,
                                   RadioButton resultThree, RadioButton resultFour) {
        // If resultFour is null, a correct answer of 4 does nothing. The button for any other
        // value from 1 to 3 must not be null.
        switch (correctAnswer) {
            case 1:
                resultOne.setTextColor(Color.BLUE);
                resultOne.setButtonDrawable(R.drawable.ic_correct);
                return;
            case 2:
                resultTwo.setTextColor(Color.BLUE);
                resultTwo.setButtonDrawable(R.drawable.ic_correct);
                return;
            case 3:
                resultThree.setTextColor(Color.BLUE);
                resultThree.setButtonDrawable(R.drawable.ic_correct);
                return;
            case 4:
                if (resultFour != null) {
                    resultFour.setTextColor(Color.BLUE);
                    resultFour.setButtonDrawable(R.drawable.ic_correct);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static void rateApp(Context context) {
        // Opens the app's own store listing, built from its package name, with an ACTION_VIEW
        // intent. startActivity throws ActivityNotFoundException if no app can handle the intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    public static void updateSoundIcon(Menu menu) {
        // A null menu, as before the options menu is created, is ignored. A non-null menu must
        // contain an item with id btSound, because findItem's result is used without a check.
        if (menu != null) {
            if (soundEnabled) {
                menu.findItem(R.id.btSound).setIcon(R.drawable.ic_sound_enabled);
            } else {
                menu.findItem(R.id.btSound).setIcon(R.drawable.ic_sound_disabled);
            }
        }
    }

    /**
     * Only reveals the correct image and never hides the others, so
     * images from a previous question stay visible unless reset. Values outside "1" to "4" do
     * nothing.
     */
    public static void showCorrectImage(String choice, ImageView imgOne, ImageView imgTwo,
                                        ImageView imgThree, ImageView imgFour) {
        // choice must not be null, because equals is called on it.
        if (choice.equals("1")) {
            imgOne.setImageResource(R.drawable.ic_correct);
            imgOne.setVisibility(View.VISIBLE);
        } else if (choice.equals("2")) {
            imgTwo.setImageResource(R.drawable.ic_correct);
            imgTwo.setVisibility(View.VISIBLE);
        } else if (choice.equals("3")) {
            imgThree.setImageResource(R.drawable.ic_correct);
            imgThree.setVisibility(View.VISIBLE);
        } else if (choice.equals("4") && imgFour != null) {
            imgFour.setImageResource(R.drawable.ic_correct);
            imgFour.setVisibility(View.VISIBLE);
        }
    }

    // Any user answer outside "1".."4" marks the correct choice as wrong as well
    public static void showResultImages(String correctAnswer, String userAnswer, ImageView imgOne,
                                        ImageView imgTwo, ImageView imgThree, ImageView imgFour) {
        // Puts the correct icon on the right choice first, then a wrong icon on the user's pick; a
        // matching pick adds nothing more. Example: correct "2" and user "4" mark image two
        // correct and image four wrong. Like showCorrectImage, this never hides images, and a
        // correctAnswer outside "1" to "4" changes nothing.
        if (correctAnswer.equals("1")) {
            imgOne.setImageResource(R.drawable.ic_correct);
            imgOne.setVisibility(View.VISIBLE);
            if (userAnswer.equals("2")) {
                imgTwo.setImageResource(R.drawable.ic_wrong);
                imgTwo.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("3")) {
                imgThree.setImageResource(R.drawable.ic_wrong);
                imgThree.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("4")) {
                if (imgFour != null) {
                    imgFour.setImageResource(R.drawable.ic_wrong);
                    imgFour.setVisibility(View.VISIBLE);
                }
            } else if (!userAnswer.equals("1")) {
                imgOne.setImageResource(R.drawable.ic_wrong);
                imgOne.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("2")) {
            imgTwo.setImageResource(R.drawable.ic_correct);
            imgTwo.setVisibility(View.VISIBLE);
            if (userAnswer.equals("1")) {
                imgOne.setImageResource(R.drawable.ic_wrong);
                imgOne.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("3")) {
                imgThree.setImageResource(R.drawable.ic_wrong);
                imgThree.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("4")) {
                if (imgFour != null) {
                    imgFour.setImageResource(R.drawable.ic_wrong);
                    imgFour.setVisibility(View.VISIBLE);
                }
            } else if (!userAnswer.equals("2")) {
                imgTwo.setImageResource(R.drawable.ic_wrong);
                imgTwo.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("3")) {
            imgThree.setImageResource(R.drawable.ic_correct);
            imgThree.setVisibility(View.VISIBLE);
            if (userAnswer.equals("2")) {
                imgTwo.setImageResource(R.drawable.ic_wrong);
                imgTwo.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("1")) {
                imgOne.setImageResource(R.drawable.ic_wrong);
                imgOne.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("4")) {
                if (imgFour != null) {
                    imgFour.setImageResource(R.drawable.ic_wrong);
                    imgFour.setVisibility(View.VISIBLE);
                }
            } else if (!userAnswer.equals("3")) {
                imgThree.setImageResource(R.drawable.ic_wrong);
                imgThree.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("4")) {
            // With a null fourth image, a correct answer of 4 shows no correct icon, but a wrong
            // pick of 1 to 3 is still marked.
            if (imgFour != null) {
                imgFour.setImageResource(R.drawable.ic_correct);
                imgFour.setVisibility(View.VISIBLE);
            }
            if (userAnswer.equals("2")) {
                imgTwo.setImageResource(R.drawable.ic_wrong);
                imgTwo.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("1")) {
                imgOne.setImageResource(R.drawable.ic_wrong);
                imgOne.setVisibility(View.VISIBLE);
            } else if (userAnswer.equals("3")) {
                imgThree.setImageResource(R.drawable.ic_wrong);
                imgThree.setVisibility(View.VISIBLE);
            } else if (!userAnswer.equals("4") && imgFour != null) {
                imgFour.setImageResource(R.drawable.ic_wrong);
                imgFour.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setLayoutsEnabled(boolean enabled, LinearLayout layoutOne, LinearLayout layoutTwo,
                                         LinearLayout layoutThree, LinearLayout layoutFour) {
        // Null layouts are skipped, so screens with three options can pass null for the fourth.
        if (layoutOne != null) {
            layoutOne.setEnabled(enabled);
        }
        if (layoutTwo != null) {
            layoutTwo.setEnabled(enabled);
        }
        if (layoutThree != null) {
            layoutThree.setEnabled(enabled);
        }
        if (layoutFour != null) {
            layoutFour.setEnabled(enabled);
        }
    }

    public static boolean isSameAnswer(String selectedAnswer, String correctAnswer) {
        // The comparison is exact and case-sensitive, and selectedAnswer must not be null.
        return selectedAnswer.equals(correctAnswer);
    }

    /**
     * Maps a category number from 0 to 13 to its title string array; getCategoryDetails uses the
     * same numbering for the matching detail array. Any other number returns a one-element array
     * holding an empty string, never null.
     */
    public static String[] getCategoryTitles(Context context, int type) {
        String[] content = new String[]{""};
        switch (type) {
            case 0:
                return context.getResources().getStringArray(R.array.articles);
            case 1:
                return context.getResources().getStringArray(R.array.idioms);
            case 2:
                return context.getResources().getStringArray(R.array.phrases);
            case 3:
                return context.getResources().getStringArray(R.array.plural);
            case 4:
                return context.getResources().getStringArray(R.array.infinitive);
            case 5:
                return context.getResources().getStringArray(R.array.conditional);
            case 6:
                return context.getResources().getStringArray(R.array.active_voice);
            case 7:
                return context.getResources().getStringArray(R.array.question_tag);
            case 8:
                return context.getResources().getStringArray(R.array.relative_clauses);
            case 9:
                return context.getResources().getStringArray(R.array.distributives);
            case 10:
                return context.getResources().getStringArray(R.array.grund);
            case 11:
                return context.getResources().getStringArray(R.array.quantifiers);
            case 12:
                return context.getResources().getStringArray(R.array.common_mistakes);
            case 13:
                return context.getResources().getStringArray(R.array.other_gram);
            default:
                return content;
        }
    }

    // Parts are separated by a four-character marker that starts with '#'
    public static String[] splitParts(String content) {
        // Example with a marker #xyz: for "S#xyzA#xyzM" the first '#' is at 1, which gives the
        // sentence "S". start then becomes 5, and the second '#' at 6 gives the answer "A". start
        // then becomes 10, and the meaning is "M".
        String orginalSentence = "";
        String correctAnswer = "";
        String meaning = "";
        int start = 0;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '#') {
                start = i;
                break;
            }
        }
        // With no '#', start stays 0, so the sentence is empty and the answer is read from index
        // 4. A string shorter than 4 characters then makes substring throw.
        orginalSentence = content.substring(0, start);
        start += 4;
        int end = 0;
        boolean findSecondSeperatorFound = false;
        for (int i = start; i < content.length(); i++) {
            if (content.charAt(i) == '#') {
                findSecondSeperatorFound = true;
                end = i;
                break;
            }
        }
        if (findSecondSeperatorFound) {
            correctAnswer = content.substring(start, end);
        } else {
            // Without a second marker, the rest of the string is the answer and the meaning stays
            // empty.
            correctAnswer = content.substring(start, content.length());
        }
        if (findSecondSeperatorFound) {
            start = end + 4;
            // If fewer than 4 characters remain from the second '#' onward, end + 4 goes past the
            // length and substring throws. The exception is logged, and the meaning stays empty.
            try {
                meaning = content.substring(start, content.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new String[]{orginalSentence, correctAnswer, meaning};
    }

    /**
     * Maps "1" to "4" to 1 to 4. Anything else, including "0" or " 1", becomes 0, which markAnswer
     * treats as no selection. choice must not be null.
     */
    public static int parseChoice(String choice) {
        int correctAnswer = 0;
        if (choice.equals("1")) {
            correctAnswer = 1;
        } else if (choice.equals("2")) {
            correctAnswer = 2;
        } else if (choice.equals("3")) {
            correctAnswer = 3;
        } else if (choice.equals("4")) {
            correctAnswer = 4;
        }
        return correctAnswer;
    }

    public static String currentDate() {
        // The pattern ends with a space, so the returned string also ends with a trailing space.
        return new SimpleDateFormat("yyyy/MM/dd ").format(Calendar.getInstance().getTime());
    }

    public static void sendFeedback(Context context) {
        // Builds an ACTION_SEND intent with one fixed recipient, the app name as subject and an
        // empty body, then shows a system chooser so the user can pick the sending app.
        Intent sendingIntent = new Intent(Intent.ACTION_SEND);
        sendingIntent.setType("text/html");
        sendingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        sendingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        sendingIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(sendingIntent, ""));
    }

    /**
     * Detail counterpart of getCategoryTitles, with the same 0 to 13 numbering and the same
     * empty-string fallback.
     */
    public static String[] getCategoryDetails(Context context, int type) {
        String[] content = new String[]{""};
        switch (type) {
            case 0:
                return context.getResources().getStringArray(R.array.articles_detail);
            case 1:
                return context.getResources().getStringArray(R.array.idioms_detail);
            case 2:
                return context.getResources().getStringArray(R.array.phrases_detail);
            case 3:
                return context.getResources().getStringArray(R.array.plural_detail);
            case 4:
                return context.getResources().getStringArray(R.array.infinitive_detail);
            case 5:
                return context.getResources().getStringArray(R.array.conditional_detail);
            case 6:
                return context.getResources().getStringArray(R.array.active_voice_detail);
            case 7:
                return context.getResources().getStringArray(R.array.question_tag_detail);
            case 8:
                return context.getResources().getStringArray(R.array.relative_clauses_detail);
            case 9:
                return context.getResources().getStringArray(R.array.distributives_detail);
            case 10:
                return context.getResources().getStringArray(R.array.grund_detail);
            case 11:
                return context.getResources().getStringArray(R.array.quantifiers_detail);
            case 12:
                return context.getResources().getStringArray(R.array.common_mistakes_detail);
            case 13:
                return context.getResources().getStringArray(R.array.other_gram_detail);
            default:
                return content;
        }
    }

    /**
     * Builds one SpokenItem per title and uses the array position as its id, so speaking_title and
     * spoken_detail must be in the same order. spoken_detail needs at least as many entries as
     * speaking_title, or details[i] throws.
     */
    public static ArrayList<SpokenItem> loadSpokenItems(Context context) {
        ArrayList<SpokenItem> spokens = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.speaking_title);
        String[] details = context.getResources().getStringArray(R.array.spoken_detail);
        for (int i = 0; i < titles.length; i++) {
            SpokenItem spokenItem = new SpokenItem();
            spokenItem.setId(i);
            spokenItem.setTitle(titles[i]);
            spokenItem.setDetail(details[i]);
            spokens.add(spokenItem);
        }
        return spokens;
    }

    /**
     * Records the positions of the first three '*' characters and stops scanning at the third.
     * Slots for missing stars stay 0, which looks the same as a star at index 0; for example,
     * "a*b*c" gives {1, 3, 0}.
     */
    public static int[] findStarIndices(String content) {
        int[] result = new int[3];
        int count = 0;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '*') {
                count++;
                if (count == 1) {
                    result[0] = i;
                }
                if (count == 2) {
                    result[1] = i;
                }
                if (count == 3) {
                    result[2] = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Tense number 0 is past, 1 is present and 2 is future. getTenseDetails uses the same
     * numbering, and any other number gets a one-element empty-string array.
     */
    public static String[] getTenseTitles(Context context, int type) {
        String[] content = new String[]{""};
        switch (type) {
            case 0:
                return context.getResources().getStringArray(R.array.past_tense);
            case 1:
                return context.getResources().getStringArray(R.array.present_tense);
            case 2:
                return context.getResources().getStringArray(R.array.future_tense);
            default:
                return content;
        }
    }

    /**
     * Returns the detail array that matches getTenseTitles by number, with the same fallback for
     * unknown numbers.
     */
    public static String[] getTenseDetails(Context context, int type) {
        String[] content = new String[]{""};
        switch (type) {
            case 0:
                return context.getResources().getStringArray(R.array.past_tense_detail);
            case 1:
                return context.getResources().getStringArray(R.array.present_tense_detail);
            case 2:
                return context.getResources().getStringArray(R.array.future_tense_detail);
            default:
                return content;
        }
    }
}
