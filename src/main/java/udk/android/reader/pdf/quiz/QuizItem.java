/*
 * Models one quiz question: its kind, its grading state, its weight and score, and the answers and
 * element linked to it. Callers read and write the public fields directly.
 */
package udk.android.reader.pdf.quiz;

import java.util.ArrayList;
import java.util.List;

import core.QuizElement;
import core.QuizAnswer;

public final class QuizItem {

	public enum QuizType {
		SINGLE_RADIO,
		SINGLE_TEXT,
		SINGLE_COMBO,
		MULTI_CHECK,
		MULTI_TEXT,
		LINE,
		SPOT_DIFFERENCE,
		UNKNOWN,
	}

	public enum QuizResult {
		CORRECT,
		WRONG,
		NOT_READY,
	}

	public QuizType type;

	public QuizResult result;

	public String text;

	public double weight;

	public double score;

	public boolean enabled;

	public boolean checked;

	public boolean answered;

	public List<QuizAnswer> answers;

	public QuizElement element;

	/**
	 * The answers list starts empty and the result starts as NOT_READY. Type and element stay
	 * null, weight and score start at 0, and every flag starts false until a caller sets them.
	 */
	public QuizItem(final String text) {
		super();
		this.text = text;
		this.answers = new ArrayList<QuizAnswer>();
		this.result = QuizResult.NOT_READY;
	}

}
