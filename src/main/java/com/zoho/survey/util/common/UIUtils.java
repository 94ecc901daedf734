/*
 * Static helpers for Android views: they turn phone numbers and email addresses into tappable
 * links, briefly flash a view's background, adjust icon and color alpha, set up the status bar
 * window flags, and scroll containers. Every call catches its own exceptions and only logs them,
 * so callers get no failure signal. The click listeners and setEmailAddress read a static activity
 * that only the constructor assigns, so a UIUtils instance must be built before they run. The link
 * setters store the target in the view's tag, and the shared listeners read that tag back when the
 * view is clicked.
 */
package com.zoho.survey.util.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.core.util.CommonUIOperations;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

/**
 * @desc This contains UI related methods
 * */
public class UIUtils {
	/**
	 * Shared by all static members and overwritten by each construction, so the most recently
	 * built UIUtils supplies the activity for every caller.
	 */
	private static Activity activity;
	public UIUtils(Activity activity2){
		activity=activity2;
	}
	/**
	 * Reads the address from the clicked view's tag, which setEmailAddress fills; a missing tag or
	 * activity throws, and the exception is only logged.
	 */
	public static View.OnClickListener openGmailListener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			try {
				CommonUIOperations.openGmailCompose(activity,v.getTag().toString());
	        } catch (final Exception e) {	
	        	LoggerUtil.logException(e);
	        }
		}
	};
	public static void setPhoneNumber(TextView tv,String phoneNumber){
		try {
			// With focus disabled in touch mode, the first tap fires the click listener instead of
			// only taking focus.
			tv.setFocusable(false);
			tv.setFocusableInTouchMode(false);
			// The shown text is the linked form, while the tag gets the dialer form, so what is
			// displayed and what is dialed can differ.
			CharSequence linkedPhoneStr=SpannableUtils.getHyperLinkedText(phoneNumber);
			tv.setText(linkedPhoneStr);
			tv.setClickable(true);
			// The tag holds the number in the form handed to the dialer
			phoneNumber=StringUtils.getDialerPhoneNumber(phoneNumber);
			tv.setTag(phoneNumber);
			tv.setOnClickListener(openDialerListener);
        } catch (final Exception e) {	
        	LoggerUtil.logException(e);
        }
	}
	/**
	 * Dials whatever string the tag holds; setPhoneNumber is what fills it.
	 */
	public static View.OnClickListener openDialerListener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			try {
				CommonUIOperations.openDialer(activity,v.getTag().toString());
	        } catch (final Exception e) {	
	        	LoggerUtil.logException(e);
	        }
		}
	};

	public static void setEmailAddress(TextView tv,String emailAddress){
		try {
			tv.setFocusable(false);
			tv.setFocusableInTouchMode(false);
			CharSequence linkedEmailStr=SpannableUtils.getHyperLinkedText(emailAddress);
			tv.setText(linkedEmailStr);
			tv.setClickable(true);
			// Reads resources through the static activity, so this step throws and logs if no
			// UIUtils has been constructed yet.
			tv.setTextColor(activity.getResources().getColor(R.color.show_responses));
			// The tag is the displayed linked text, and openGmailListener uses its toString form
			// as the address.
			tv.setTag(tv.getText());
			tv.setOnClickListener(openGmailListener);
        } catch (final Exception e) {	
        	LoggerUtil.logException(e);
        }
	}
	/**
	 * Swaps in the highlighted question background and restores the normal one after 1000 ms; a
	 * null view does nothing.
	 */
	public static void highlightChartChangedQn(final Context context, final View viewToHighlight){
		try {
			if(viewToHighlight!=null) {
				final Drawable highlightBackground = context.getResources().getDrawable(R.drawable.custom_report_questions_background_highlight);
				final Drawable orgBackground = context.getResources().getDrawable(R.drawable.custom_report_questions_background);
				blinkLayout(viewToHighlight, highlightBackground, orgBackground);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}
	/**
	 * Color form of the highlight: the view flashes the highlight color and is set to white after
	 * 500 ms; a null view is ignored.
	 */
	public static void highlightViewByColor(final Context context, final View viewToHighlight){
		try {
			if(viewToHighlight!=null) {
				final int highlightBackground = context.getResources().getColor(R.color.qn_cond_add_highlight);
				final int orgBackground = context.getResources().getColor(R.color.white);
				blinkLayout(viewToHighlight, highlightBackground, orgBackground);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public static void blinkLayout(final View viewToHighlight, final Drawable highlightBackground, final Drawable orgBackground){
		try {
			viewToHighlight.setBackground(highlightBackground);
			// new Handler() binds to the calling thread's looper, so this must be called on a
			// looper thread such as the main thread. The restore sets orgBackground, not whatever
			// background the view had before.
			new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							viewToHighlight.setBackground(orgBackground);
						} catch (Exception e) {
							LoggerUtil.logException(e);
						}
					}
			},1000);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Same flash as the Drawable overload, but with plain colors and a 500 ms restore delay.
	 */
	public static void blinkLayout(final View viewToHighlight, final int highlightBackground, final int orgBackground){
		try {
			viewToHighlight.setBackgroundColor(highlightBackground);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						viewToHighlight.setBackgroundColor(orgBackground);
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
				}
			},500);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	public static void changeMenuItemColor(MenuItem menuItem, int colorAlphaPercent){
		try {
			if(menuItem!=null){
				Drawable drawable=menuItem.getIcon();
				if(drawable!=null){
					drawable.mutate();
					// The percent maps to 0–255 with integer math, e.g. 50 gives 255*50/100 = 127.
					// mutate keeps the alpha change from reaching other users of the same drawable
					// state.
					drawable.setAlpha(255*colorAlphaPercent/100);
				}
			}
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public static void setBackground(Context context, View view, int latestOSDrawable, int prevOSDrawable){
		try {
			// Loads latestOSDrawable through Context.getDrawable, which needs API level 21 or
			// later.
			view.setBackground(context.getDrawable(latestOSDrawable));
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * @param activity Current Context
	 * @param color status bar color (not applied)
	 * @param factor alpha factor (not applied)
	 * @desc This lets the window draw the system bar backgrounds and keeps the layout inside the system bars.
	 * */
 	public static void changeStatusBarColor(final Activity activity, int color, float factor) {
		try {
			Window window = activity.getWindow();
			// Removing translucency and asking for bar backgrounds makes the window draw the
			// status bar area itself rather than laying content under it.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			WindowCompat.setDecorFitsSystemWindows(window, true); // Ensure layout is inside system bars
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public static void changeStatusBarColor(final Activity activity, int toColor) {
		try {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			WindowCompat.setDecorFitsSystemWindows(window, true); // Ensure layout is inside system bars
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public static void changeStatusBarColor(final Activity activity) {
		try {
			// Delegates with a color looked up from the delegate instance's styled attributes and
			// a factor of 1.
			changeStatusBarColor(activity, CommonUIOperations.getColorFromAttrStyleable(ZSurveyDelegate.Companion.getInstance(), 3), 1f);
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public static int adjustAlpha(int color, float factor) {
		try {
			// Only alpha is scaled and RGB is kept, e.g. alpha 255 with factor 0.5 gives
			// Math.round(127.5f) = 128.
			int alpha = Math.round(Color.alpha(color) * factor);
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			return Color.argb(alpha, red, green, blue);
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
		// Reached only after a logged exception, giving 0, which is fully transparent black.
		return 0;
	}
	public static void scrollToTop(ScrollView scrollView){
		try {
			// Scrolls at once, unlike the posted variants below, so it can act before a pending
			// layout.
			scrollView.scrollTo(0,0);
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}
	public static void scrollToBottom(final ScrollView scrollView) {
		try {
			// Posting defers the scroll until queued work such as a pending layout has run, so
			// fullScroll sees the final content height.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					try {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					} catch (final Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public static void scrollToPos(final ScrollView scrollView, final int x, final int y) {
		try {
			// Posted for the same reason as scrollToBottom; x and y are scroll offsets in pixels.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					try {
						scrollView.scrollTo(x, y);
					} catch (final Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	public static void scrollRecViewToPos(final RecyclerView recyclerView, final int position) {
		try {
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Animates toward the adapter position instead of jumping, once queued
						// work has run.
						recyclerView.smoothScrollToPosition(position);
					} catch (final Exception e) {
						LoggerUtil.logException(e);
					}
				}
			});
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

	/**
	 * Replaces every filter already on the view with a single length limit, so any earlier filters
	 * are dropped.
	 */
	public static void setMaxLength(TextView customTextView, int maxLength) {
		try {
			// Create an InputFilter to limit the length
			InputFilter filter = new InputFilter.LengthFilter(maxLength);
			// Set the InputFilter to the TextView
			customTextView.setFilters(new InputFilter[]{filter});
		} catch (final Exception e) {
			LoggerUtil.logException(e);
		}
	}

}
