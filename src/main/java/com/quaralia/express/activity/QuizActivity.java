/*
 * Runs a quiz screen: it asks ContentLoader for the quiz, then walks the questions held by the
 * QuizRepository singleton one at a time, swapping a question fragment into R.id.fragment_quiz and
 * ending on a result fragment that carries the score. Answers come back as AnswerEvent posts on
 * the default EventBus, which the activity is registered for only between onResume and onPause.
 * Each result is stored by question index in answerResults and reflected on the bottom cell.
 * currentQuestionIndex decides which screen is shown, and pendingQuestionIndex carries a saved
 * position into resetQuiz, which needs the quiz to already be in the repository.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityType;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.data.QuizRepository;
import com.quaralia.express.fragments.functionnal.PictureQuestionFragment;
import com.quaralia.express.fragments.functionnal.ResultFragment;
import com.quaralia.express.fragments.functionnal.TextQuestionFragment;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.util.AppUtils;
import com.quaralia.express.sdk.event.AnswerEvent;
import com.quaralia.express.model.QuizPictureAnswer;
import com.quaralia.express.model.QuizQuestion;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultQuiz;
import com.quaralia.express.view.TextViewEuro;
import com.quaralia.express.view.actionbar.ActionBarHelper;


public class QuizActivity extends MenuBaseActivity
{
	private View rootLayout;
	private ActionBarHelper titleBar;
	private ViewGroup bottomCell;
	private TextViewEuro bottomText;
	private ImageView leftImage;
	private ImageView rightImage;
	private ProgressBar loadingIndicator;
	private View errorLayout;
	private View reloadButton;
	private TextView reloadText;
	private TextView errorTitle;
	private TextView errorMessage;

	/**
	 * Index of the screen on display; any value outside 0 to count-1 shows the result screen, and
	 * -1 is the state before the first question.
	 */
	private int currentQuestionIndex = -1;
	/**
	 * Question index recovered from a saved state, or -1 for a fresh start; resetQuiz consumes it
	 * and sets it back to -1.
	 */
	private int pendingQuestionIndex = -1;
	/**
	 * Per-question outcome as delivered by AnswerEvent (1, -1 or 0); only entries equal to 1 count
	 * toward the score.
	 */
	private int [] answerResults = null;
	/**
	 * Tag values set on the bottom cell: validTag after an answer event, restartTag on the result
	 * screen.
	 */
	int validTag = 1;
	int restartTag = 2;

	/**
	 * Hides any earlier error and shows the spinner before starting the request; the outcome goes
	 * to quizCallback.
	 */
	final void loadQuiz()
	{
		hideError();
		setLoading(true);

        ContentLoader.getQuiz(AppUtils.getLocale(), quizCallback);
	}

    /**
     * Field initializers run when the activity is constructed, so this is set before onCreate
     * calls loadQuiz.
     */
    private ResultCallback<ResultQuiz, Void> quizCallback = new QuizResultCallback(this);

	final void resetQuiz()
	{
		// With no saved position, every proposed answer and picture choice is cleared; otherwise
		// each question's isValidAnswers value is copied back into answerResults so the score
		// survives recreation.
		answerResults = new int [QuizRepository.getInstance().getQuiz().getQuestions().size()];

		// do we reset or restore ?
		if (pendingQuestionIndex == -1)
		{
			// reset all
			for (QuizQuestion i : QuizRepository.getInstance().getQuiz().getQuestions())
			{
				i.setProposedAnswer(null);

				// The picture-answer list can be null, so it is checked before clearing.
				if (i.getQuestions() != null)
				{
					for (QuizPictureAnswer j : i.getQuestions())
					{
						j.setProposedImg(null);
					}
				}
			}
		}
		else
		{
			// restore results
			int k = 0;

			for (QuizQuestion i : QuizRepository.getInstance().getQuiz().getQuestions())
			{
				this.answerResults[k++] = i.isValidAnswers();
			}
		}

		// nextQuestion increments first, so a pending -1 starts at question 0, and a saved value
		// of 2 (index 3 minus one, from onSaveInstanceState) reopens question 3.
		currentQuestionIndex = pendingQuestionIndex;
		pendingQuestionIndex = -1;
		nextQuestion();
	}

	/**
	 * Stepping past the last question lands on the result screen.
	 */
	final void nextQuestion()
	{
		currentQuestionIndex++;
		showCurrentScreen();
	}

	private void showCurrentScreen()
	{
		// get question
		Fragment activeFragment = null;

		// The result screen gets the score percentage and share text, and the bottom cell becomes
		// the restart button.
		if ((currentQuestionIndex < 0) || (currentQuestionIndex >= QuizRepository.getInstance().getQuiz().getQuestions().size()))
        {
            activeFragment = new ResultFragment();
            Bundle params = new Bundle();
            params.putInt("QUESTION_PERCENT", computeScorePercent());
            params.putString("QUESTION_SHARE", QuizRepository.getInstance().getQuiz().getShare());
            activeFragment.setArguments(params);
			bottomCell.setBackgroundColor(getResources().getColor(R.color.bg_quiz_blue));
			bottomCell.setVisibility(View.VISIBLE);
			bottomText.setText(Wor.ding().quizz.restart.toUpperCase());
			bottomCell.setTag(new Integer(restartTag));
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.VISIBLE);
		}
		else
		{
			QuizQuestion question = QuizRepository.getInstance().getQuiz().getQuestions().get(currentQuestionIndex);

			if (question != null)
			{
				// Type 4 questions use the picture fragment; every other type uses the text
				// fragment.
				switch (question.getType())
				{
					case 4:
						activeFragment = new PictureQuestionFragment();
						break;

					default:
						activeFragment = new TextQuestionFragment();
						break;
				}

                Bundle params = new Bundle();
                params.putSerializable("QUESTION", question);
                params.putInt("QUESTION_INDEX", currentQuestionIndex);
                // Human-readable position, e.g. index 2 of 10 questions gives "3/10".
                params.putString("QUESTION_NUMBER_STR", (currentQuestionIndex + 1) + "/" + QuizRepository.getInstance().getQuiz().getQuestions().size());
                activeFragment.setArguments(params);
                // hide bottom
                bottomCell.setVisibility(View.INVISIBLE);
            }
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Replacing under one tag keeps a single question or result fragment in the container.
		ft.replace(R.id.fragment_quiz, activeFragment, "questionFragment");
		ft.commit();
	}

	private void previousQuestion()
	{
		currentQuestionIndex--;
		showCurrentScreen();
	}

	private int computeScorePercent()
	{
		int count = 0;

		for (int i = 0; i < answerResults.length; i++)
		{
			if (answerResults[i] == 1)
			{
				count++;
			}
		}

		// Integer math truncates, e.g. 3 correct answers out of 7 questions gives 300 / 7 = 42.
		return count * 100 / QuizRepository.getInstance().getQuiz().getQuestions().size();
	}

	@Override
	public ActivityType getActivityType()
	{
		return ActivityType.QUIZ;
	}

	protected void showNoConnectionError(final View.OnClickListener buttonClick)
	{
		showError(Wor.ding().error.noconnection, "", buttonClick);
	}

	/**
	 * Falls back to a toast when the layout has no error view; otherwise shows title and message,
	 * with the reload button visible only when a click handler is passed.
	 */
	protected void showError(String title, String message, final View.OnClickListener buttonClick)
	{
		if (errorLayout == null)
		{
			Toast.makeText(this.getApplicationContext(), Wor.ding().error.internalerror, Toast.LENGTH_LONG).show();
		}
		else
		{
			errorLayout.setVisibility(View.VISIBLE);
			if (buttonClick == null)
			{
				reloadButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				reloadButton.setVisibility(View.VISIBLE);
				reloadButton.setOnClickListener(buttonClick);
			}

			errorTitle.setText(title);
			errorMessage.setText(message);
		}
	}

	protected void setLoading(boolean visible)
	{
		if (loadingIndicator != null)
		{
			loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected boolean isEnabledAt(int position)
	{
		return true;
	}

	protected void hideError()
	{
		if (errorLayout != null)
		{
			errorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back steps to the previous question from any index above 0, including the result screen,
		// where the index equals the count so back returns to the last question; from question 0
		// it leaves the activity.
		if (currentQuestionIndex > 0)
		{
			previousQuestion();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quiz);

		// Reads the position saved by onSaveInstanceState, defaulting to -1 for a fresh start.
		pendingQuestionIndex = -1;

		if (savedInstanceState != null)
		{
			pendingQuestionIndex = savedInstanceState.getInt("INTENT_QUIZ_QUESTION", -1);
		}

		setupDrawer();

		// reset data
		QuizRepository.getInstance().clear();

		rootLayout = findViewById(R.id.main_layout);
		bottomCell = (ViewGroup)findViewById(R.id.cell_bottom);
		bottomCell.setOnClickListener(bottomClickListener);
		bottomText = (TextViewEuro)findViewById(R.id.cell_bottom_text);
		leftImage = (ImageView)findViewById(R.id.img_left);
		rightImage = (ImageView)findViewById(R.id.img_right);
		loadingIndicator = (ProgressBar)findViewById(R.id.loading_indicator_center);
		errorLayout = findViewById(R.id.layout_load_error);
		reloadButton = findViewById(R.id.btn_reload);
		reloadText = (TextView)findViewById(R.id.btn_reload_text);
		errorTitle = (TextView)findViewById(R.id.error_title);
		errorMessage = (TextView)findViewById(R.id.error_message);

		// Wording is applied only when the error views exist; a failure is logged instead of
		// stopping the screen.
		if (errorLayout != null && reloadText != null && errorTitle != null)
		{
			try
			{
				reloadText.setText(Wor.ding().error.retry);
				errorTitle.setText(Wor.ding().error.noconnection);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("errorLayout", "Error wording not provided");
			}
		}

		titleBar = new ActionBarHelper(this, this, rootLayout);
		titleBar.showMenuButton().hideBackButton();
		titleBar.setTitle(Wor.ding().general.quizz);

		loadQuiz();

		// analytics
		statsParams.trackPage("quiz-universal-android-en", "services", "quiz");
	}

	public void onEvent(AnswerEvent event)
	{
		final int result = event.getResult();

		// A result arriving before the first question (index -1) is not stored.
		if (currentQuestionIndex >= 0)
		{
			answerResults[currentQuestionIndex] = result;
		}

		// 1 and -1 show the bottom cell in green or red with the matching wording; 0 hides it.
		switch (result)
		{
			case 1:
				bottomCell.setBackgroundColor(getResources().getColor(R.color.bg_quiz_green));
				bottomCell.setVisibility(View.VISIBLE);
				bottomText.setText(Wor.ding().quizz.valid.toUpperCase());
				bottomText.setTag(new Integer(validTag));
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
				break;

			case -1:
				bottomCell.setBackgroundColor(getResources().getColor(R.color.bg_quiz_red));
				bottomCell.setVisibility(View.VISIBLE);
				bottomText.setText(Wor.ding().quizz.error.toUpperCase());
				bottomText.setTag(new Integer(validTag));
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
				break;

			case 0:
				bottomCell.setVisibility(View.INVISIBLE);
				break;
		}

		// The cell is tagged validTag after every event, replacing the restartTag set on the
		// result screen.
		bottomCell.setTag(new Integer(validTag));
	}

	@Override
	public void onPause()
	{
		// While paused the activity is not registered, so answer events posted then are not
		// delivered to it.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores one less than the current index because resetQuiz calls nextQuestion, which adds
		// one back.
		outState.putInt("INTENT_QUIZ_QUESTION", currentQuestionIndex - 1);
	}

    /* Events */
    View.OnClickListener reloadClickListener = new ClickHandler(this);
    private View.OnClickListener bottomClickListener = new BottomCellClickListener(this);
}
