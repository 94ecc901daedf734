/*
 * Lets the user pick one survey question, build a list of filter conditions on it, and return the
 * updated question JSON to the caller. Question data arrives as a JSON string extra. In add mode
 * the user picks a question through SelectQuestionActivity; in edit mode the rows are rebuilt from
 * the question's saved "conditionsAndChoices". Each row in conditionsLayout has a condition
 * spinner plus either edit fields or value spinners, and the condition listeners show a two-field
 * range layout when entry 4 is chosen. Three remembered-bound lists run parallel to the rows and
 * must gain or lose an entry whenever a row is added or removed; the tick action validates,
 * serialises the rows into the question JSON and finishes with RESULT_OK.
 */
package com.zoho.survey.activity.filter;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.zoho.survey.R;
import com.zoho.survey.activity.BaseActivity;
import com.zoho.survey.activity.report.SelectQuestionActivity;
import com.zoho.survey.adapter.spinner.CustomArrayAdapter;
import com.zoho.survey.common.view.view.CustomEditText;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.core.util.constants.QuestionConstants;
import com.zoho.survey.core.util.constants.QuestionType;
import com.zoho.survey.util.common.DateUtils;
import com.zoho.survey.util.common.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddQuestionConditionActivity extends BaseActivity {

	Toolbar toolbar;
	/**
	 * Parsed from the "questionDetails" extra; each question is a JSONObject read by index, and
	 * setQuestionDetails replaces the whole array with a fresh parse after every update.
	 */
	JSONArray questionDetails;
	/**
	 * selectedQuestionNumber is the questionDetails index that every lookup uses; qnNo holds the
	 * index passed in edit mode and is copied into it.
	 */
	int selectedQuestionNumber, qnNo;
	/**
	 * Holds "edit" or "add" from the intent; setQuestionsList branches on it, so it has to be set
	 * before the question details are parsed.
	 */
	String mode = null;
	LinearLayout conditionsLayout;
	ArrayList<String> pagesTitleList = new ArrayList<String>();
	ArrayList<Integer> qnInPages = new ArrayList<Integer>();
	CustomTextView selectedQuestion;
	ScrollView condScrollview;
	ImageView optionImage;
	/**
	 * Rebuilt by setConditionsAndChoices, but the three check methods also reset it to an empty
	 * array, so it only holds the rows right after a rebuild.
	 */
	JSONArray conditionsAndChoices;
	/**
	 * selectQuestionLayout stays visible until a question is chosen, and addQuestionToFilter
	 * treats that visibility as "no question selected".
	 */
	View selectQuestionLayout, selectQuestionSubLayout;
	/**
	 * conditionNamesList and choicesValuesList back the adapters of every row, so refilling them
	 * changes what each row's spinners list. optionIdsList is kept in the same order as
	 * choicesValuesList, so one spinner position indexes both. questionsList and
	 * questionNumbersList are parallel: entry i is the text and the questionDetails index of the
	 * i-th selectable question.
	 */
	private ArrayList<String> conditionNamesList = new ArrayList<String>(), choicesValuesList = new ArrayList<String>(), optionIdsList = new ArrayList<String>(), questionsList = new ArrayList<String>();
	/**
	 * One entry per condition row, indexed by the row's position in conditionsLayout, holding the
	 * upper date last picked while the range entry was selected; it starts with one entry for the
	 * row already in the layout.
	 */
	ArrayList<String> recentToDateValues = new ArrayList<String>(Arrays.asList(""));
	private ArrayList<Integer> questionNumbersList = new ArrayList<Integer>();
	/**
	 * Same per-row indexing as recentToDateValues: the value-spinner position for NPS and rating
	 * rows and the number for numeric rows, restored when a row switches back to the range entry.
	 */
	ArrayList<Integer> recentToNPSValues = new ArrayList<Integer>(Arrays.asList(0)), recentToSliderValues = new ArrayList<Integer>(Arrays.asList(0));
	Context context;
	CustomEditText fromDateText, choiceValueText;
	View fromDateLayout;
	LayoutInflater layoutInflater;
	View popUpView;
	PopupWindow popupWindow;
	ArrayAdapter conditionNameAdapter, choiceValuesAdapter;
	Spinner conditionNameSpinner, choiceValueSpinner;
	CustomTextView andCond;
	JSONObject cond_choice_ind;
	/**
	 * These flags are set from the selected question's type before rows are built; text-based rows
	 * use edit fields, other rows use value spinners, and the email and calendar flags select the
	 * extra checks in addQuestionToFilter.
	 */
	boolean isTextBasedQn = false;
	boolean isEmailQn = false;
	boolean isCalendarQn = false;

	/**
	 * Returning false leaves the touch unconsumed, so the spinner still opens after the keyboard
	 * is hidden.
	 */
	View.OnTouchListener hideKeyboardOnConditionChange = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			try {
				CommonUIOperations.hideKeyboard(AddQuestionConditionActivity.this);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
			return false;
		}
	};

	/**
	 * position indexes questionsList and questionNumbersList, not questionDetails; negative
	 * values, such as the -1 default from onActivityResult, do nothing. Example: if question 0 is
	 * already in the filter, position 0 maps to question index 1, which is labelled with number 2.
	 */
	void selectQuestion(int position) {
		if (position > -1) {
			try {
				selectQuestionLayout.setVisibility(View.GONE);
				StringUtils.setRichTextMsg(selectedQuestion, getQnNameWithNum(questionNumbersList.get(position) + 1, questionsList.get(position)));
				setSelectedQuestionNumber(questionNumbersList.get(position));
				try {
					// The flags are set before updateBasicInfo, which skips loading choices for
					// text-based questions, and before setSingleCondition, which picks fields and
					// listeners from them.
					String questionType = getQuestionDetails().getJSONObject(getSelectedQuestionNumber()).getString("type");
					isTextBasedQn = (QuestionConstants.Companion.getFILLING_TYPE_QUESTIONS().contains(questionType))
							|| QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType);
					isEmailQn = questionType.equals(QuestionType.Email.INSTANCE.getType()) || questionType.equals(QuestionType.EmailTextBox.INSTANCE.getType());
					isCalendarQn = questionType.equals(QuestionType.Calendar.INSTANCE.getType());
					updateBasicInfo();
					// Passing the container works because findViewById searches its children and
					// returns the views of the first row.
					setSingleCondition(conditionsLayout);
					conditionsLayout.setVisibility(View.VISIBLE);
					selectedQuestion.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	}

	/**
	 * Drives NPS and rating rows, which use spinners only. The spinner's tag holds the last
	 * position handled, so a repeat callback with the same position changes nothing. Entering
	 * position 4 moves the current value into the from spinner and restores the remembered upper
	 * bound; leaving it saves the upper bound and moves the from value back. Example: a row at
	 * option 3 that switches to 4 gets from = 3 and value = its remembered index, which is 0 for a
	 * new row.
	 */
	AdapterView.OnItemSelectedListener nps_conditions_listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
			if (spinner != null) {
				try {
					// The spinner sits two levels below its row view, and the row's index in
					// conditionsLayout selects the entry in the remembered lists.
					View conditionLayout = (View) spinner.getParent().getParent();
					int conditionPosition = conditionsLayout.indexOfChild(conditionLayout);
					View toDateLayout = conditionLayout.findViewById(R.id.from_date_layout);
					CustomEditText toDate = (CustomEditText) conditionLayout.findViewById(R.id.choice_value_text);
					CustomEditText fromDate = (CustomEditText) conditionLayout.findViewById(R.id.from_date_text);
					toDate.setVisibility(View.GONE);
					fromDate.setVisibility(View.GONE);
					Spinner fromDateSpin = (Spinner) conditionLayout.findViewById(R.id.choice_value_spinner_from);
					Spinner fromToSpin = (Spinner) conditionLayout.findViewById(R.id.choice_value_spinner);
					CustomTextView and = (CustomTextView) conditionLayout.findViewById(R.id.and_cond);
					toDateLayout.setVisibility(View.GONE);
					fromDateSpin.setVisibility(View.VISIBLE);
					if (Integer.parseInt(spinner.getTag().toString()) != position) {
						if (position == 4) {
							fromDateSpin.setSelection(fromToSpin.getSelectedItemPosition());
							fromToSpin.setSelection(recentToNPSValues.get(conditionPosition));
							toDateLayout.setVisibility(View.VISIBLE);
							and.setVisibility(View.VISIBLE);
						} else {
							if (Integer.parseInt(spinner.getTag().toString()) == 4) {
								recentToNPSValues.set(conditionPosition, fromToSpin.getSelectedItemPosition());
								fromToSpin.setSelection(fromDateSpin.getSelectedItemPosition());
								toDateLayout.setVisibility(View.GONE);
								and.setVisibility(View.GONE);
							} else {
								toDateLayout.setVisibility(View.GONE);
								and.setVisibility(View.GONE);
							}
						}
						spinner.setTag(position);
					}
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	/**
	 * Same range switch as nps_conditions_listener, but for numeric questions, whose values live
	 * in the two edit fields; both fields are reset to a number keyboard on every selection.
	 * Example: a new row holding "7" that switches to 4 shows from "7" and value "0", because the
	 * remembered default is the integer 0.
	 */
	AdapterView.OnItemSelectedListener slider_conditions_listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
			if (spinner != null) {
				try {
					View conditionLayout = (View) spinner.getParent().getParent();
					int conditionPosition = conditionsLayout.indexOfChild(conditionLayout);
					conditionLayout = conditionsLayout.getChildAt(conditionPosition);
					View toDateLayout = conditionLayout.findViewById(R.id.from_date_layout);
					CustomEditText fromDate = (CustomEditText) conditionLayout.findViewById(R.id.from_date_text);
					fromDate.setVisibility(View.VISIBLE);
					Spinner fromToSpin = (Spinner) conditionLayout.findViewById(R.id.choice_value_spinner_from);
					fromToSpin.setVisibility(View.GONE);
					CustomEditText toDate = (CustomEditText) conditionsLayout.getChildAt(conditionPosition).findViewById(R.id.choice_value_text);
					CustomTextView and = (CustomTextView) conditionsLayout.getChildAt(conditionPosition).findViewById(R.id.and_cond);
					toDate.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
					fromDate.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
					toDate.setOnKeyListener(CommonUIOperations.doneKeyPressed);
					toDate.setOnTouchListener(CommonUIOperations.showCursor);
					fromDate.setOnKeyListener(CommonUIOperations.doneKeyPressed);
					fromDate.setOnTouchListener(CommonUIOperations.showCursor);
					toDate.setHint(getResources().getString(R.string.enter_a_number));
					fromDate.setHint(getResources().getString(R.string.enter_a_number));

					if (Integer.parseInt(spinner.getTag().toString()) != position) {
						if (position == 4) {
							fromDate.setText(toDate.getText());
							try {
								// An index outside the remembered list falls into the catch and
								// leaves the value field empty.
								toDate.setText(recentToSliderValues.get(conditionPosition)+ "");
							} catch (Exception e) {
								toDate.setText("");
							}
							toDateLayout.setVisibility(View.VISIBLE);
							and.setVisibility(View.VISIBLE);
						} else {
							if (Integer.parseInt(spinner.getTag().toString()) == 4) {
								// Leaving the range: the upper bound is saved for this row and
								// the lower bound goes back into the single-value field.
								try {
									// A value that is not an integer, including an empty field, is
									// only logged, and the previously remembered bound stays.
									recentToSliderValues.set(conditionPosition, Integer.parseInt(toDate.getText().toString()));
								} catch (Exception e) {
									LoggerUtil.logException(e);
								}
								toDate.setText(fromDate.getText());
								toDateLayout.setVisibility(View.GONE);
								and.setVisibility(View.GONE);
							} else {
								toDateLayout.setVisibility(View.GONE);
								and.setVisibility(View.GONE);
							}
						}
						spinner.setTag(position);
					}
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	/**
	 * Same range switch for calendar rows, but both fields open the date picker on tap instead of
	 * taking typed input. Unlike the other two listeners, it does not save the upper bound when
	 * leaving position 4; datePickingListener stores it at the moment a date is picked for the
	 * value field while position 4 is selected.
	 */
	AdapterView.OnItemSelectedListener date_conditions_listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
			if (spinner != null) {
				try {
					View conditionLayout = (View) spinner.getParent().getParent();
					int conditionPosition = conditionsLayout.indexOfChild(conditionLayout);
					conditionLayout = conditionsLayout.getChildAt(conditionPosition);
					View toDateLayout = conditionLayout.findViewById(R.id.from_date_layout);
					CustomEditText fromDate = (CustomEditText) conditionLayout.findViewById(R.id.from_date_text);
					fromDate.setVisibility(View.VISIBLE);
					Spinner fromToSpin = (Spinner) conditionLayout.findViewById(R.id.choice_value_spinner_from);
					fromToSpin.setVisibility(View.GONE);
					CustomEditText toDate = (CustomEditText) conditionsLayout.getChildAt(conditionPosition).findViewById(R.id.choice_value_text);
					CustomTextView and = (CustomTextView) conditionsLayout.getChildAt(conditionPosition).findViewById(R.id.and_cond);
					toDate.setOnKeyListener(null);
					toDate.setFocusable(false);
					toDate.setFocusableInTouchMode(false);
					toDate.setOnClickListener(datePickingListener);
					fromDate.setOnKeyListener(null);
					fromDate.setFocusable(false);
					fromDate.setFocusableInTouchMode(false);
					fromDate.setOnClickListener(datePickingListener);
					if (Integer.parseInt(spinner.getTag().toString()) != position) {
						if (position == 4) {
							fromDate.setText(toDate.getText());
							try {
								// An index outside the list falls into the catch and leaves the
								// value field empty.
								toDate.setText(recentToDateValues.get(conditionPosition));
							} catch (Exception e) {
								toDate.setText("");
							}
							toDateLayout.setVisibility(View.VISIBLE);
							and.setVisibility(View.VISIBLE);
						} else {
							if (Integer.parseInt(spinner.getTag().toString()) == 4) {
								toDate.setText(fromDate.getText());
								toDateLayout.setVisibility(View.GONE);
								and.setVisibility(View.GONE);
							} else {
								toDateLayout.setVisibility(View.GONE);
								and.setVisibility(View.GONE);
							}
						}
						spinner.setTag(position);
					}
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	/**
	 * Position 0 is ignored; any later position goes straight to selectQuestion as an index into
	 * questionsList.
	 */
	AdapterView.OnItemSelectedListener questionSelectionListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (position != 0) {
				try {
					AddQuestionConditionActivity.this.selectQuestion(position);
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	private View.OnClickListener datePickingListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			try {
				CommonUIOperations.hideKeyboard(AddQuestionConditionActivity.this);
				// The clickable flag marks an open picker. It is cleared here and set again by a
				// chosen date, Clear, Cancel or cancelling the dialog, so a second tap cannot open
				// another dialog.
				if (v.isClickable()) {
					v.setClickable(false);
					final CustomEditText dateValue = (CustomEditText) v;
					final View conditionLayout = (View) v.getParent().getParent();
					final Spinner conditionNameSpinner = (Spinner) conditionLayout.findViewById(R.id.condition_name);
					final int childIndex = conditionsLayout.indexOfChild(conditionLayout);
					// The picker opens on today's date, not on the date already in the field.
					Calendar c = Calendar.getInstance();
					DatePickerDialog dpd = new DatePickerDialog(AddQuestionConditionActivity.this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
							try {
								dateValue.setClickable(true);
								// The year, month and day are passed to DateUtils exactly as
								// DatePicker reports them, and the formatted text replaces the
								// field.
								dateValue.setText(DateUtils.getFormattedDate(year, month, dayOfMonth));
								dateValue.setSelection(dateValue.length());
								// Only the value field of a row in range mode stores its date as
								// the remembered upper bound, at the row index captured when the
								// dialog opened.
								if (conditionNameSpinner.getSelectedItemPosition() == 4 && dateValue.getId() == R.id.choice_value_text) {
									recentToDateValues.set(childIndex, dateValue.getText().toString());
								}
							} catch (Exception e) {
								LoggerUtil.logException(e);
							}
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
					// The Clear and Cancel buttons also restore the clickable flag, so the field
					// can open the picker again after either is pressed.
					setClearButton(dateValue, dpd);
					dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							try {
								dateValue.setClickable(true);
							} catch (Exception e) {
								LoggerUtil.logException(e);
							}
						}
					});
					dpd.show();
				}
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};

	View.OnClickListener showQnListLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				AddQuestionConditionActivity.this.showQuestionsList();
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};

	View.OnClickListener popupOptionLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				AddQuestionConditionActivity.this.setPopupView(v);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	};

	/**
	 * The full question JSON and the page lists go along as extras, with -2 as "selectedQuestion";
	 * request code 2 is the code onActivityResult matches.
	 */
	public void showQuestionsList(){
		try {
			Intent intent = new Intent(AddQuestionConditionActivity.this, SelectQuestionActivity.class);
			intent.putExtra("selectedQuestion", -2);
			intent.putExtra("questions", getQuestionDetails() +"");
			intent.putStringArrayListExtra("pageTitles", pagesTitleList);
			intent.putIntegerArrayListExtra("qnsInPages", qnInPages);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only an OK result for request code 2 is handled; "filterQnCond" defaults to -1, which
		// selectQuestion ignores.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			try {
				selectQuestion(intent.getIntExtra("filterQnCond", -1));
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Both buttons restore the clickable flag that datePickingListener cleared; Clear also empties
	 * the field.
	 */
	public void setClearButton(final EditText et, DatePickerDialog dpd) {
		try {
			dpd.setButton(Dialog.BUTTON_NEUTRAL, getResources().getString(R.string.alert_clear), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					try {
						et.setClickable(true);
						et.setText("");
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}

				}
			});
			dpd.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (i == DialogInterface.BUTTON_NEGATIVE) {
						try {
							et.setClickable(true);
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}

				}
			});

		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Example: qnNumb 3 and name "Age" give the gn_qn_prefix string followed by "3. Age". If the
	 * resource lookup throws, the bare name is returned.
	 */
	public String getQnNameWithNum(int qnNumb, String qnName){
		try {
			return getResources().getString(R.string.gn_qn_prefix) +qnNumb + ". " + qnName;
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return qnName;
	}

	/**
	 * The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
	 */
	public void initToolbar() {
		try {
			toolbar = (Toolbar) findViewById(R.id.tool_bar);
			toolbar.setTitle(getResources().getString(R.string.question_conditions));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_question_condition);
		try {
			context = getApplicationContext();
			conditionsAndChoices = new JSONArray();
			final Intent intent = getIntent();
			initToolbar();
			condScrollview = (ScrollView) findViewById(R.id.conditions_scrollview);
			// Each remembered list starts with one entry, for the condition row already present in
			// the layout.
			recentToDateValues = new ArrayList<String>(Arrays.asList(""));
			recentToNPSValues = new ArrayList<Integer>(Arrays.asList(0));
			// mode is read before setQuestionDetails below, because setQuestionsList branches on
			// it.
			mode = intent.getStringExtra("mode");
			selectedQuestion = (CustomTextView) findViewById(R.id.selected_question);
			conditionsLayout = (LinearLayout) findViewById(R.id.conditions_layout);
			conditionsLayout.setVisibility(View.GONE);
			optionImage = (ImageView) findViewById(R.id.option_image);
			// Tag 0 marks the first row for setPopupView; checkConditionCount retags every row as
			// rows are added or removed.
			optionImage.setTag(0);
			optionImage.setOnClickListener(popupOptionLis);
			selectQuestionLayout = findViewById(R.id.selected_question_layout);
			selectQuestionSubLayout = findViewById(R.id.selected_question_sub_layout);
			selectQuestionLayout.setOnClickListener(showQnListLis);
			selectQuestionSubLayout.setOnClickListener(showQnListLis);
			// These views belong to the first condition row inside the layout; later rows are
			// inflated by addCondition or setEditMode.
			conditionNameSpinner = (Spinner) findViewById(R.id.condition_name);
			choiceValueSpinner = (Spinner) findViewById(R.id.choice_value_spinner);
			choiceValueText = (CustomEditText) findViewById(R.id.choice_value_text);
			fromDateLayout = findViewById(R.id.from_date_layout);
			fromDateLayout.setVisibility(View.GONE);
			fromDateText = (CustomEditText) findViewById(R.id.from_date_text);
			fromDateText.setOnClickListener(datePickingListener);
			fromDateText.setOnKeyListener(null);
			fromDateText.setFocusable(false);
			fromDateText.setFocusableInTouchMode(false);
			findViewById(R.id.delete_mask).setVisibility(View.GONE);
			andCond = (CustomTextView) findViewById(R.id.and_cond);
			andCond.setVisibility(View.GONE);
			conditionNameAdapter = new CustomArrayAdapter(AddQuestionConditionActivity.this, R.layout.question_condition_spinner_item_prompt, conditionNamesList, conditionNameSpinner);
			conditionNameSpinner.setAdapter(conditionNameAdapter);
			conditionNameAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
			choiceValuesAdapter = new CustomArrayAdapter(AddQuestionConditionActivity.this, R.layout.question_condition_spinner_item_prompt, choicesValuesList, choiceValueSpinner);
			choiceValueSpinner.setAdapter(choiceValuesAdapter);
			choiceValuesAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
			CommonUIOperations.setSpinnerDialogHeight(conditionNameSpinner);
			CommonUIOperations.setSpinnerDialogHeight(choiceValueSpinner);
			setQuestionDetails(intent.getStringExtra("questionDetails"));
			conditionNameSpinner.setSelection(0);
			choiceValueSpinner.setSelection(0);

			// Edit mode hides the picker row, loads the question at qnNo and rebuilds its saved
			// rows; add mode shows the picker row and waits for a choice. A missing or non-numeric
			// "qnNo" throws into the outer catch, which also skips copying the page lists at the
			// end.
			if (mode != null && mode.equals("edit")) {
				selectQuestionLayout.setVisibility(View.GONE);
				qnNo = Integer.parseInt(intent.getStringExtra("qnNo"));
				try {
					StringUtils.setRichTextMsg(selectedQuestion, getQnNameWithNum(qnNo+1, getQuestionDetails().getJSONObject(qnNo).getString("msg")));
					setSelectedQuestionNumber(qnNo);
					String questionType = getQuestionDetails().getJSONObject(getSelectedQuestionNumber()).getString("type");
					isTextBasedQn = (QuestionConstants.Companion.getFILLING_TYPE_QUESTIONS().contains(questionType))
							|| QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType);
					isEmailQn = questionType.equals(QuestionType.Email.INSTANCE.getType()) || questionType.equals(QuestionType.EmailTextBox.INSTANCE.getType());
					isCalendarQn = questionType.equals(QuestionType.Calendar.INSTANCE.getType());
					// updateBasicInfo fills the condition names and choice texts that setEditMode
					// looks up with indexOf, so it runs first.
					updateBasicInfo();
					conditionsLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}
				selectedQuestion.setVisibility(View.VISIBLE);
				setEditMode(qnNo);
			} else if (mode != null && mode.equals("add")) {
				selectQuestionLayout.setVisibility(View.VISIBLE);
			}

			// These copies are what showQuestionsList passes on; a missing extra makes the copy
			// throw, and the exception is only logged.
			ArrayList<Integer> qsnsInPages = intent.getIntegerArrayListExtra("qnsInPages");
			qnInPages = new ArrayList<>(qsnsInPages);
			ArrayList<String> pagesTitle = intent.getStringArrayListExtra("pageTitles");
			pagesTitleList = new ArrayList<>(pagesTitle);
		} catch(Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Each row spinner gets its own adapter, but all adapters share conditionNamesList, so every
	 * row lists the selected question's conditions.
	 */
	void setConditionNameToSpinner(Spinner conditionNameSpin) {
		try {
			ArrayAdapter conditionNameAdapter = new CustomArrayAdapter(AddQuestionConditionActivity.this, R.layout.question_condition_spinner_item_prompt, conditionNamesList, conditionNameSpin);
			conditionNameSpin.setAdapter(conditionNameAdapter);
			conditionNameAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
			CommonUIOperations.setSpinnerDialogHeight(conditionNameSpin);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Used for both the value spinner and the from spinner of a row; both share choicesValuesList,
	 * so they list the same options in the same order.
	 */
	void setChoiceValuesToSpinner(Spinner choiceValuesSpin){
		try {
			ArrayAdapter choiceValuesAdapter = new CustomArrayAdapter(AddQuestionConditionActivity.this, R.layout.question_condition_spinner_item_prompt, choicesValuesList, choiceValuesSpin);
			choiceValuesSpin.setAdapter(choiceValuesAdapter);
			choiceValuesAdapter.setDropDownViewResource(R.layout.question_condition_spinner_item_dropdown);
			CommonUIOperations.setSpinnerDialogHeight(choiceValuesSpin);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_question_condition, menu);
		return true;
	}

	/**
	 * Sets up one row for the selected question's type. Text-based rows show the edit field:
	 * calendar rows get the picker and date listener, numeric rows get a number keyboard and the
	 * slider listener, and other text rows get a text hint and no listener. Choice rows show the
	 * value spinners, with the NPS listener for NPS and rating types and no listener otherwise.
	 */
	public void setSingleCondition(View conditionLayout) {
		try {
			Spinner conditionNameSpin = (Spinner) conditionLayout.findViewById(R.id.condition_name);
			setConditionNameToSpinner(conditionNameSpin);
			String questionType = getQuestionDetails().getJSONObject(getSelectedQuestionNumber()).getString("type");
			if (isTextBasedQn) {
				conditionLayout.findViewById(R.id.choice_value_spinner).setVisibility(View.GONE);
				conditionLayout.findViewById(R.id.choice_value_text).setVisibility(View.VISIBLE);

				try {
					if(questionType.equals(QuestionType.TextArea.INSTANCE.getType())){
						// For TextArea questions the third condition entry is preselected.
						conditionNameSpin.setSelection(2);
					}
				} catch (Exception e) {
					LoggerUtil.logException(e);
				}

				// Typed input is turned off and the field cannot take focus, so the only way to
				// set a value is the picker opened by a tap.
				if (questionType.equals(QuestionType.Calendar.INSTANCE.getType())) {
					((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).setInputType(InputType.TYPE_NULL);
					((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).setHint(getResources().getString(R.string.date_format));
					conditionNameSpin.setOnItemSelectedListener(date_conditions_listener);
					CustomEditText choiceValueEdit = (CustomEditText) conditionLayout.findViewById(R.id.choice_value_text);
					choiceValueEdit.setOnKeyListener(null);
					choiceValueEdit.setFocusable(false);
					choiceValueEdit.setFocusableInTouchMode(false);
					choiceValueEdit.setOnClickListener(datePickingListener);
				} else {
					if (QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType)) {
						((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
						((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).setHint(getResources().getString(R.string.enter_a_number));
					} else {
						((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).setHint(getResources().getString(R.string.enter_your_text));
					}
					conditionNameSpin.setOnTouchListener(hideKeyboardOnConditionChange);
					// Only numeric types get range handling; plain text rows keep a single value
					// field, so their listener is cleared.
					conditionNameSpin.setOnItemSelectedListener(QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType)
							? slider_conditions_listener
							: null);
					conditionLayout.findViewById(R.id.choice_value_text).setOnKeyListener(CommonUIOperations.doneKeyPressed);
					conditionLayout.findViewById(R.id.choice_value_text).setOnTouchListener(CommonUIOperations.showCursor);
					conditionLayout.findViewById(R.id.from_date_text).setOnKeyListener(CommonUIOperations.doneKeyPressed);
					conditionLayout.findViewById(R.id.from_date_text).setOnTouchListener(CommonUIOperations.showCursor);
				}
			} else {
				conditionLayout.findViewById(R.id.choice_value_spinner).setVisibility(View.VISIBLE);
				conditionLayout.findViewById(R.id.choice_value_text).setVisibility(View.GONE);
				setChoiceValuesToSpinner((Spinner) conditionLayout.findViewById(R.id.choice_value_spinner));
				setChoiceValuesToSpinner((Spinner) conditionLayout.findViewById(R.id.choice_value_spinner_from));
				if (questionType.equals(QuestionType.Nps.INSTANCE.getType()) || QuestionConstants.Companion.getRATING_TYPE_QUESTIONS().contains(questionType)) {
					conditionNameSpin.setOnItemSelectedListener(nps_conditions_listener);
				} else {
					conditionNameSpin.setOnItemSelectedListener(null);
				}
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			int id = item.getItemId();
			// action_settings is consumed with no action; the tick validates and, if every check
			// passes, finishes with a result; home hides the keyboard and goes back.
			if (id == R.id.action_settings) {
				return true;
			} else if (id == R.id.add_question_condition_tick) {
				addQuestionToFilter();
				return super.onOptionsItemSelected(item);
			} else if (id == android.R.id.home) {
				CommonUIOperations.hideKeyboard(this);
				super.onBackPressed();
				return true;
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fills the condition names and, for choice questions, the choice texts and option ids, then
	 * flags the question as added, which drops it from the add-mode question list when that list
	 * is rebuilt.
	 */
	public void updateBasicInfo() {
			try {
				getConditionNames(getSelectedQuestionNumber());
				if (!isTextBasedQn) {
					getChoiceValues(getSelectedQuestionNumber());
					setOptionIds(getSelectedQuestionNumber());
				}
			updateQuestionDetails(getSelectedQuestionNumber());
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The three remembered lists grow before the row is added, so the new row's index already has
	 * an entry; the option images are then retagged so each row's popup knows its position.
	 */
	public void addCondition() {
		try {
			CommonUIOperations.hideKeyboard(this);
			View conditionLayout;
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			conditionLayout = layoutInflater.inflate(R.layout.question_conditions_and_choices, null, false);
			conditionLayout.findViewById(R.id.delete_mask).setVisibility(View.GONE);
			setConditionNameToSpinner((Spinner)conditionLayout.findViewById(R.id.condition_name));
			recentToDateValues.add("");
			recentToNPSValues.add(0);
			recentToSliderValues.add(0);
			setSingleCondition(conditionLayout);
			conditionsLayout.addView(conditionLayout);
			UIUtils.highlightViewByColor(this, conditionLayout.findViewById(R.id.single_condition_layout));
			checkConditionCount();
			UIUtils.scrollToBottom(condScrollview);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The row is masked and made unclickable, then its height shrinks to zero over 500 ms. The
	 * remembered entries and the view are removed only at zero, followed by retagging, so row
	 * positions stay valid while the animation runs.
	 */
	public void deleteCondition(final int position) {
		try {
			CommonUIOperations.hideKeyboard(this);
			ValueAnimator anim;
			final View viewToBeDeleted = conditionsLayout.getChildAt(position);
			viewToBeDeleted.setClickable(false);
			viewToBeDeleted.findViewById(R.id.delete_mask).setVisibility(View.VISIBLE);
			// getMeasuredHeight gives the size from the last layout pass, so the shrink starts
			// from the row's current height.
			anim = ValueAnimator.ofInt(viewToBeDeleted.getMeasuredHeight(), 0);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					try {
						int value = (Integer) valueAnimator.getAnimatedValue();
						try {
							ViewGroup.LayoutParams layoutParams = viewToBeDeleted.getLayoutParams();
							layoutParams.height = value;
							viewToBeDeleted.setLayoutParams(layoutParams);
							viewToBeDeleted.setAlpha((float) 0.7);
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
						if (value == 0) {
							recentToDateValues.remove(position);
							recentToNPSValues.remove(position);
							recentToSliderValues.remove(position);
							conditionsLayout.removeView(viewToBeDeleted);
							checkConditionCount();
						}
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});
			anim.setDuration(500);
			anim.start();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Sets each row's option_image tag to its index i, which setPopupView parses to know which row
	 * was tapped, and reattaches the popup listener.
	 */
	public void checkConditionCount() {
		try {
			for (int i=0; i<conditionsLayout.getChildCount(); i++) {
				View conditionLayout = conditionsLayout.getChildAt(i);
				conditionLayout.findViewById(R.id.option_image).setTag(i);
				conditionLayout.findViewById(R.id.option_image).setOnClickListener(popupOptionLis);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Splits the question's comma-separated "conditionNames" into the shared list. Example:
	 * "A,B,C" gives three entries, while an empty string gives a single empty entry.
	 */
	public ArrayList getConditionNames(int qnPosition) {
		try {
			ArrayList localConditionsList = new ArrayList<String>(Arrays.asList(getQuestionDetails().getJSONObject(qnPosition).getString("conditionNames").split(",")));
			conditionNamesList.clear();
			for (int i=0; i<localConditionsList.size(); i++) {
				conditionNamesList.add("" +localConditionsList.get(i));
			}
			conditionNameAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return conditionNamesList;
	}

	/**
	 * Decodes each option's "optionMsg" into choicesValuesList in option order; a question without
	 * "options" throws after the clear and leaves the list empty.
	 */
	public ArrayList getChoiceValues(int qnPosition) {
		try {
			choicesValuesList.clear();
			JSONArray options = getQuestionDetails().getJSONObject(qnPosition).getJSONArray("options");
			for (int i=0; i<options.length(); i++) {
				choicesValuesList.add(StringUtils.decodeSpecialChars(options.getJSONObject(i).getString("optionMsg")));
			}
			choiceValuesAdapter.notifyDataSetChanged();
			setOptionIds(qnPosition);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return choicesValuesList;
	}

	public ArrayList getOptionIds() {
		return optionIdsList;
	}

	/**
	 * Keeps optionIdsList aligned with choicesValuesList, so setConditionsAndChoices can turn a
	 * value spinner position into an option id.
	 */
	public void setOptionIds(int qnPosition) {
		try {
			JSONArray options = getQuestionDetails().getJSONObject(qnPosition).getJSONArray("options");
			optionIdsList.clear();
			for (int i=0; i<options.length(); i++) {
				optionIdsList.add("" + options.getJSONObject(i).getString("optionId"));
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public JSONArray getQuestionDetails(){
		return questionDetails;
	}

	/**
	 * Replaces the array with a fresh parse and rebuilds the selectable question lists; invalid
	 * JSON is logged and the previous array stays.
	 */
	public void setQuestionDetails(String questionDetails) {
		try {
			this.questionDetails = new JSONArray(questionDetails);
			setQuestionsList();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * In edit mode only the selected question is listed; otherwise every question whose
	 * "isCondAddedToFilter" flag is absent or false is listed, with questionNumbersList recording
	 * each one's index in questionDetails.
	 */
	public void setQuestionsList(){
		try {
			questionsList.clear();
			questionNumbersList.clear();

			if (mode != null && mode.equals("edit")) {
				questionsList.add(getQuestionDetails().getJSONObject(getSelectedQuestionNumber()).getString("msg"));
				questionNumbersList.add((getSelectedQuestionNumber()));

			} else {
				for (int i=0; i<getQuestionDetails().length(); i++) {
					if (!getQuestionDetails().getJSONObject(i).optBoolean("isCondAddedToFilter")) {
						questionsList.add(getQuestionDetails().getJSONObject(i).getString("msg"));
						questionNumbersList.add(i);
					}
				}
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Flags the question, then round-trips the array through a string so that setQuestionsList
	 * runs again and drops the flagged question.
	 */
	public void updateQuestionDetails(int qnPosition){
		try {
			JSONArray qnDetail = getQuestionDetails();
			qnDetail.getJSONObject(qnPosition).put("isCondAddedToFilter", true);
			setQuestionDetails(qnDetail.toString());
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Stores the rows serialised by setConditionsAndChoices on the selected question; the string
	 * round trip refreshes the question lists as well.
	 */
	public void updateQuestionDetails(){
		try {
			JSONArray qnDetail = getQuestionDetails();
			qnDetail.getJSONObject(getSelectedQuestionNumber()).put("conditionsAndChoices", getConditionsAndChoices());
			setQuestionDetails(qnDetail.toString());
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The rows have to be serialised before they can be stored on the question.
	 */
	public void updateCCAndQnDetails(){
		try {
			setConditionsAndChoices();
			updateQuestionDetails();
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The checks run in order, and the first failure shows an alert and keeps the screen open: no
	 * question chosen, an empty value, an invalid email, then a calendar range whose two dates are
	 * equal. Only when all checks pass are the rows serialised into the question JSON returned
	 * through setResult.
	 */
	public void addQuestionToFilter(){
		try {
			if (selectQuestionLayout.getVisibility() == View.VISIBLE) {
				CommonUIOperations.hideKeyboard(this);
				CommonUIOperations.showAlert(getResources().getString(R.string.no_question_selected), getResources().getString(R.string.select_a_question), this);
			} else if (checkForEmptyChoices()) {
				CommonUIOperations.showAlert(getResources().getString(R.string.empty_value), getResources().getString(R.string.empty_compare_value), this);
			} else if (isEmailQn && !checkForEmailIds()) {
				CommonUIOperations.showAlert(getResources().getString(R.string.e_invalid_email), getResources().getString(R.string.invalid_mail_address), this);
			} else if (isCalendarQn && !checkForSameDates()) {
				CommonUIOperations.showAlert(getResources().getString(R.string.invalid_date_range_msg), getResources().getString(R.string.invalid_date_range_msg_desc_cond), this);
			} else {
				CommonUIOperations.hideKeyboard(this);
				Intent intent = new Intent(AddQuestionConditionActivity.this, CreateFilterActivity.class);
				intent.putExtra("condAddedQuestions", getSelectedQuestionNumber());
				// This runs after the checks, which reset conditionsAndChoices, and before the
				// JSON is put in the intent, so the result carries the new conditions.
				updateCCAndQnDetails();
				intent.putExtra("questionDetails", getQuestionDetails() + "");
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Builds one object per row with "condition", "optionMsg" and "optionId". A row whose
	 * condition equals cond_val_between joins its two values with "-": from "10" and value "20"
	 * give "10-20". Text rows send an empty optionId, and choice rows take the id at the value
	 * spinner's position.
	 */
	public void setConditionsAndChoices(){
		try {
			conditionsAndChoices = new JSONArray();
			for (int i=0; i<conditionsLayout.getChildCount(); i++) {
				cond_choice_ind = new JSONObject();
				cond_choice_ind.put("condition", ((Spinner) conditionsLayout.getChildAt(i).findViewById(R.id.condition_name)).getSelectedItem());

				if (isTextBasedQn) {
					if (cond_choice_ind.getString("condition").equals(getResources().getString(R.string.cond_val_between))) {
						cond_choice_ind.put("optionMsg", ((CustomEditText) conditionsLayout.getChildAt(i).findViewById(R.id.from_date_text)).getText() + "-" + ((CustomEditText) conditionsLayout.getChildAt(i).findViewById(R.id.choice_value_text)).getText());
					} else {
						cond_choice_ind.put("optionMsg", ((CustomEditText) conditionsLayout.getChildAt(i).findViewById(R.id.choice_value_text)).getText());
					}
					cond_choice_ind.put("optionId", "");
				} else {
					if (cond_choice_ind.getString("condition").equals(getResources().getString(R.string.cond_val_between))) {
						cond_choice_ind.put("optionMsg", ((Spinner) conditionsLayout.getChildAt(i).findViewById(R.id.choice_value_spinner_from)).getSelectedItem() + "-" +((Spinner) conditionsLayout.getChildAt(i).findViewById(R.id.choice_value_spinner)).getSelectedItem());
					} else {
						cond_choice_ind.put("optionMsg", ((Spinner) conditionsLayout.getChildAt(i).findViewById(R.id.choice_value_spinner)).getSelectedItem());
					}
					// For a range, the option id comes from the value spinner only, not from the
					// from spinner.
					cond_choice_ind.put("optionId", getOptionIds().get(((Spinner) conditionsLayout.getChildAt(i).findViewById(R.id.choice_value_spinner)).getSelectedItemPosition()) + "");
				}
				conditionsAndChoices.put(cond_choice_ind);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Only text-based rows can be empty, so the method returns false for choice questions. The
	 * from field is checked only while the range layout is shown.
	 */
	public boolean checkForEmptyChoices(){
		try {
			conditionsAndChoices = new JSONArray();
			for (int i=0; i<conditionsLayout.getChildCount(); i++) {
				if (isTextBasedQn) {
					final View conditionLayout  = conditionsLayout.getChildAt(i);
					if (isEmptyString(((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).getText().toString())) {
						return true;
					} else if (conditionLayout.findViewById(R.id.from_date_layout).getVisibility() == View.VISIBLE && isEmptyString(((CustomEditText) conditionLayout.findViewById(R.id.from_date_text)).getText().toString())) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return false;
	}

	/**
	 * Every shown field of every text row must hold a valid email, and the first failure returns
	 * false; with no rows the result is true.
	 */
	public boolean checkForEmailIds(){
		try {
			conditionsAndChoices = new JSONArray();
			for (int i=0; i<conditionsLayout.getChildCount(); i++) {
				if (isTextBasedQn) {
					final View conditionLayout  = conditionsLayout.getChildAt(i);
					if (!StringUtils.isValidEmail(((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).getText().toString())) {
						return false;
					} else if (conditionLayout.findViewById(R.id.from_date_layout).getVisibility() == View.VISIBLE && !StringUtils.isValidEmail(((CustomEditText) conditionLayout.findViewById(R.id.from_date_text)).getText().toString())) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return true;
	}

	/**
	 * Returns false when any calendar row in range mode has the same text in both date fields,
	 * compared ignoring case.
	 */
	public boolean checkForSameDates(){
		try {
			conditionsAndChoices = new JSONArray();
			for (int i=0; i<conditionsLayout.getChildCount(); i++) {
				if (isCalendarQn) {
					final View conditionLayout  = conditionsLayout.getChildAt(i);
					if (conditionLayout.findViewById(R.id.from_date_layout).getVisibility() == View.VISIBLE && ((CustomEditText) conditionLayout.findViewById(R.id.choice_value_text)).getText().toString().equalsIgnoreCase(((CustomEditText) conditionLayout.findViewById(R.id.from_date_text)).getText().toString())) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return true;
	}

	/**
	 * Returns true for null or zero-length text. The second condition always holds when the first
	 * does, so a string of spaces counts as not empty.
	 */
	public boolean isEmptyString(String text) {
		if (text != null) {
			try{
				return text.length() <= 0 && text.split(" ").length >= text.length();
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
		return true;
	}

	public JSONArray getConditionsAndChoices(){
		return conditionsAndChoices;
	}

	/**
	 * Rebuilds every row from the question's saved "conditionsAndChoices", clearing the remembered
	 * lists so that each row gets fresh entries. Saved conditions and values are found again with
	 * indexOf in the lists updateBasicInfo filled, so a saved text not in those lists yields -1.
	 */
	public void setEditMode(int qnNo){
		try {
			JSONArray condAndChoices = getQuestionDetails().getJSONObject(qnNo).getJSONArray("conditionsAndChoices");
			View conditionLayout = null;
			conditionsLayout.removeAllViews();
			recentToDateValues.clear();
			recentToSliderValues.clear();
			recentToNPSValues.clear();
			for (int i = 0; i < condAndChoices.length(); i++) {
				layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				recentToDateValues.add("");
				recentToSliderValues.add(0);
				recentToNPSValues.add(0);
				String questionType = getQuestionDetails().getJSONObject(getSelectedQuestionNumber()).getString("type");
				conditionLayout = layoutInflater.inflate(R.layout.question_conditions_and_choices, null, false);
				conditionLayout.findViewById(R.id.delete_mask).setVisibility(View.GONE);
				Spinner val_spinner = (Spinner) conditionLayout.findViewById(R.id.choice_value_spinner);
				setChoiceValuesToSpinner(val_spinner);
				View toDateLayout = conditionLayout.findViewById(R.id.from_date_layout);
				CustomEditText fromDate = (CustomEditText) conditionLayout.findViewById(R.id.from_date_text);
				CustomEditText toDate = (CustomEditText) conditionLayout.findViewById(R.id.choice_value_text);
				Spinner cond_name_spinner = (Spinner) conditionLayout.findViewById(R.id.condition_name);
				setConditionNameToSpinner(cond_name_spinner);
				Spinner from_date_spinner = (Spinner) conditionLayout.findViewById(R.id.choice_value_spinner_from);
				setChoiceValuesToSpinner(from_date_spinner);
				if ((QuestionConstants.Companion.getFILLING_TYPE_QUESTIONS().contains(questionType))
						|| QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType)) {
					isTextBasedQn = true;
					isEmailQn = questionType.equals(QuestionType.Email.INSTANCE.getType()) || questionType.equals(QuestionType.EmailTextBox.INSTANCE.getType());
					isCalendarQn = questionType.equals(QuestionType.Calendar.INSTANCE.getType());
					val_spinner.setVisibility(View.GONE);
					toDate.setFocusable(false);
					if (questionType.equals(QuestionType.Calendar.INSTANCE.getType())){
						// A saved range such as "A-B" splits into the first value and the
						// remembered upper bound. Both fields start with the first part; when the
						// date listener handles the selected range entry, it copies the value
						// field into the from field and restores the remembered bound into the
						// value field.
						String[] values = StringUtils.decodeSpecialChars(condAndChoices.getJSONObject(i).getString("optionMsg")).split("-");
						if (values.length > 1 ) {
							// Entry i was appended at the top of this iteration, so the set branch
							// is the one taken.
							if (i < recentToDateValues.size()) {
								recentToDateValues.set(i, values[1]);
							} else {
								recentToDateValues.add(values[1]);
							}
						}
						toDate.setText(values[0]);
						fromDate.setText(values[0]);
						cond_name_spinner.setOnItemSelectedListener(date_conditions_listener);
						cond_name_spinner.setSelection(conditionNamesList.indexOf(condAndChoices.getJSONObject(i).getString("condition")));
						toDate.setInputType(InputType.TYPE_NULL);
						toDate.setHint("MM/DD/YY");
						toDate.setOnClickListener(datePickingListener);
						toDate.setFocusable(false);
						toDate.setFocusableInTouchMode(false);
						toDate.setOnKeyListener(null);
						fromDate.setHint("MM/DD/YY");
						fromDate.setInputType(InputType.TYPE_NULL);
						fromDate.setOnClickListener(datePickingListener);
						fromDate.setFocusable(false);
						fromDate.setFocusableInTouchMode(false);
						fromDate.setOnKeyListener(null);
					} else {
						cond_name_spinner.setOnTouchListener(hideKeyboardOnConditionChange);
						cond_name_spinner.setSelection(conditionNamesList.indexOf(condAndChoices.getJSONObject(i).getString("condition")));

						if (QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType)) {
							toDate.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
							toDate.setHint(getResources().getString(R.string.enter_a_number));
							fromDate.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
							fromDate.setHint(getResources().getString(R.string.enter_a_number));
							// Numeric ranges follow the same scheme; an upper bound that is not an
							// integer throws out of the loop, and later rows are not rebuilt.
							String[] values = StringUtils.decodeSpecialChars(condAndChoices.getJSONObject(i).getString("optionMsg")).split("-");
							if (values.length > 1 ) {
								if (i < recentToSliderValues.size()) {
									recentToSliderValues.set(i, Integer.parseInt(values[1]));
								} else {
									recentToSliderValues.add(Integer.parseInt(values[1]));
								}
							}
							toDate.setText(values[0]);
							fromDate.setText(values[0]);
						} else {
							toDate.setHint(getResources().getString(R.string.enter_your_text));
							toDate.setText(StringUtils.decodeSpecialChars(condAndChoices.getJSONObject(i).getString("optionMsg")));
						}

						cond_name_spinner.setOnItemSelectedListener((QuestionConstants.Companion.getNUMERIC_TYPE_QUESTIONS_FILTER().contains(questionType)) ? slider_conditions_listener : null);

						toDate.setOnKeyListener(CommonUIOperations.doneKeyPressed);
						toDate.setOnTouchListener(CommonUIOperations.showCursor);
						fromDate.setOnKeyListener(CommonUIOperations.doneKeyPressed);
						fromDate.setOnTouchListener(CommonUIOperations.showCursor);
					}
					toDate.setVisibility(View.VISIBLE);
				} else {
					cond_name_spinner.setSelection(conditionNamesList.indexOf(condAndChoices.getJSONObject(i).getString("condition")));
					toDate.setVisibility(View.GONE);
					if (questionType.equals(QuestionType.Nps.INSTANCE.getType()) || QuestionConstants.Companion.getRATING_TYPE_QUESTIONS().contains(questionType)) {
						cond_name_spinner.setOnItemSelectedListener(nps_conditions_listener);
						// For NPS and rating rows both spinners start at the first part and the
						// second part's index is remembered; a single saved value resets the
						// remembered index to 0.
						String[] values = StringUtils.decodeSpecialChars(condAndChoices.getJSONObject(i).getString("optionMsg")).split("-");
						if (values.length > 1) {
							from_date_spinner.setSelection(choicesValuesList.indexOf(values[0]));
							val_spinner.setSelection(choicesValuesList.indexOf(values[0]));
							if (i < recentToNPSValues.size()) {
								recentToNPSValues.set(i, choicesValuesList.indexOf(values[1]));
							} else {
								recentToNPSValues.add(choicesValuesList.indexOf(values[1]));
							}
						} else {
							if (i < recentToNPSValues.size()) {
								recentToNPSValues.set(i, 0);
							} else {
								recentToNPSValues.add(0);
							}
							from_date_spinner.setSelection(choicesValuesList.indexOf(values[0]));
							val_spinner.setSelection(choicesValuesList.indexOf(values[0]));
						}
					} else {
						// Other choice rows select the saved text directly and need no range
						// listener.
						val_spinner.setSelection(choicesValuesList.indexOf(StringUtils.decodeSpecialChars(condAndChoices.getJSONObject(i).getString("optionMsg"))));
						cond_name_spinner.setOnItemSelectedListener(null);
					}
					val_spinner.setVisibility(View.VISIBLE);
				}
				conditionsLayout.addView(conditionLayout);
				// Retagging inside the loop keeps each row's option image tag equal to its index
				// as rows are appended.
				checkConditionCount();
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public int getSelectedQuestionNumber() {
		return selectedQuestionNumber;
	}

	public void setSelectedQuestionNumber(int selectedQuestionNumber) {
		this.selectedQuestionNumber = selectedQuestionNumber;
	}
	
	/**
	 * The tapped option image's tag is its row index, and the popup is positioned from the tapped
	 * view's window location.
	 */
	void setPopupView(View view) {
		try {
			ImageView optionImage = new ImageView(AddQuestionConditionActivity.this);
			optionImage.setTag(0);
			final int conditionNumber = Integer.parseInt(view.getTag().toString());
			setPopupWindow(conditionNumber);
			showPopupAtLoc(optionImage, getPopupWindow(), view);
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	
	/**
	 * Delete is offered only when there is more than one row; add appears on the last row, or on
	 * the only row. Example: with three rows, row 1 gets delete only and row 2 gets add and
	 * delete.
	 */
	public void setPopupWindow(final int conditionNumber){
		try {
			boolean addOption = true, deleteOption = false;
			if (conditionsLayout.getChildCount() > 1) {
				deleteOption = true;
				if (conditionNumber != (conditionsLayout.getChildCount() -1)) {
					addOption = false;
				}
			}

			LayoutInflater inflater = (LayoutInflater) AddQuestionConditionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popUpView = inflater.inflate(R.layout.popup_option_question, null, false);
			View addOptionLay = popUpView.findViewById(R.id.add_option_layout);
			addOptionLay.setVisibility(addOption ? View.VISIBLE : View.GONE);
			addOptionLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						popupWindow.dismiss();
						addCondition();
						UIUtils.scrollToBottom(condScrollview);
						// The new row is the last child, so its value field receives focus and a
						// visible cursor.
						CustomEditText choiceValText = (CustomEditText) conditionsLayout.getChildAt(conditionsLayout.getChildCount() - 1).findViewById(R.id.choice_value_text);
						choiceValText.setCursorVisible(true);
						choiceValText.requestFocus();
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});

			View deleteOptionLay = popUpView.findViewById(R.id.delete_option_layout);
			deleteOptionLay.setVisibility(deleteOption ? View.VISIBLE : View.GONE);
			deleteOptionLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						popupWindow.dismiss();
						deleteCondition(conditionNumber);
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});
			// The listeners above dismiss this shared field, so it has to be assigned before
			// either option can be clicked.
			popupWindow = getPopupWindow(AddQuestionConditionActivity.this, popUpView);
			popupWindow.setElevation(getResources().getDimension(R.dimen.report_list_elevation));
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Places the popup 65 dp left of the tapped view's window position, at the same height.
	 * Example: if 65 dp is 130 px, a view at x 900 puts the popup at x 770.
	 */
	public void showPopupAtLoc(View optionImage, PopupWindow popupWindow, View view){
		try {
			int[] location = new int[2];
			if (view != null) {
				view.getLocationInWindow(location);
				popupWindow.setAnimationStyle(R.style.animationPopupWindow);
				popupWindow.showAtLocation(optionImage, Gravity.NO_GRAVITY,
						location[0] - CommonUIOperations.convertDpToPx(AddQuestionConditionActivity.this, 65f), location[1]);
			}
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * The window is focusable and outside-touchable with a background drawable, so touching
	 * outside it or pressing back dismisses it; returns null if construction throws.
	 */
	public PopupWindow getPopupWindow(Context context, View layout){
		try {
			PopupWindow popupWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setContentView(layout);
			popupWindow.setElevation(getResources().getDimension(R.dimen.report_list_elevation));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			return popupWindow;
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
		return null;
	}
}
