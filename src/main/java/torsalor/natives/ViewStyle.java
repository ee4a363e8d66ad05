/*
 * Builds native Android widgets from a type name and a style string, then keeps them styled as
 * that string changes. create picks a widget class by name, case-insensitively, and attaches
 * listeners that pass user actions to browser.eventList.run as named events keyed by the view's
 * string id. It then wraps the view in a ViewTag, stores that as the view's tag and calls
 * setStyle. setStyle prepends per-type defaults, parses the result into the tag's StyleSheet, sets
 * layout parameters from the position value, and hands off to the per-widget helpers below. The
 * listeners look up the ViewTag through getTag and do nothing while it is null, so events start
 * only after create has set the tag.
 */
package torsalor.natives;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.DatePicker;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;
import android.widget.ZoomControls;

import java.util.Calendar;

import torsalor.core.browser.Browser;
import torsalor.core.browser.BrowserDiv;
import torsalor.core.browser.clazz.PromptArgumentsSheet;
import torsalor.core.style.TorsalorDrawable;
import torsalor.core.style.StyleSheet;
import torsalor.core.utilities.Escape;
import torsalor.core.utilities.Utilities;
import torsalor.core.widget.Div;
import torsalor.core.widget.LabelDiv;
import torsalor.core.widget.ProgressDiv;
import torsalor.dialog.ImageMultiTouchListener;
import torsalor.ebook.PageView;
import torsalor.multimedia.VideoView;

/**
 * Holds no fields; the state lives in the ViewTag attached to each view and in that tag's
 * StyleSheet, so every method reads its settings from there.
 */
public class ViewStyle {
	
	/**
	 * Returns a ViewTag that wraps a newly built view, or null when type is blank or unknown, or
	 * when tagging or styling throws. id is the script-facing name put into every event; uniqueId
	 * becomes the Android view id that relative layout rules refer to. javaView is passed on to
	 * setStyle only to resolve those rules.
	 */
	public static ViewTag create(
			final Browser browser,
			final String id,
			final int uniqueId,
			final String type,
			final String style,
			final TorsalorJavaView javaView) {
		// A null, empty or all-space type is rejected before any view is built. The later checks
		// use equalsIgnoreCase, so "textview" and "TextView" both match.
		if (type == null || type.trim().equals("")) return null;
		View view;
		// Set only for container types and stored in the ViewTag; every leaf widget below leaves
		// it false.
		boolean canHaveChild = false;
		final Context context = browser.getContext();
		if (type.equalsIgnoreCase("FRAMELAYOUT")) {
			canHaveChild = true;
			view = new FrameLayout(context);
		} else if (type.equalsIgnoreCase("ABSOLUTELAYOUT")) {
			canHaveChild = true;
			view = new AbsoluteLayout(context);
		} else if (type.equalsIgnoreCase("RELATIVELAYOUT")) {
			canHaveChild = true;
			view = new RelativeLayout(context);
		} else if (type.equalsIgnoreCase("TABLELAYOUT")) {
			canHaveChild = true;
			view = new TableLayout(context);
		} else if (type.equalsIgnoreCase("TABLEROW")) {
			canHaveChild = true;
			view = new TableRow(context);
		} else if (type.equalsIgnoreCase("SCROLLVIEW")) {
			canHaveChild = true;
			// Scroll events are reported only when the view's style has event_scroll set to
			// "true", in any case. The try/catch also covers a style field that is not yet set.
			view = new ScrollView(context) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null && viewTag.style.event_scroll.equalsIgnoreCase("true")) {
							browser.eventList.run("onJavaViewScroll", new String[]{viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
						}
					} catch (Exception e) {}
				}
				// The platform uses getSolidColor to draw fading edges. This returns the parsed
				// fading_edge_y_color, or black when there is no tag yet or Color.parseColor
				// rejects the value.
				@Override
				public int getSolidColor() {
					int i = Color.BLACK;
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null) i = Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {}
					return i;
				}
			};
		} else if (type.equalsIgnoreCase("HORIZONTALSCROLLVIEW")) {
			canHaveChild = true;
			view = new HorizontalScrollView(context) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null && viewTag.style.event_scroll.equalsIgnoreCase("true")) {
							browser.eventList.run("onJavaViewScroll", new String[]{viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
						}
					} catch (Exception e) {}
				}
				@Override
				public int getSolidColor() {
					int i = Color.BLACK;
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null) i = Color.parseColor(viewTag.style.fading_edge_x_color);
					} catch (Exception e) {}
					return i;
				}
			};
		} else if (type.equalsIgnoreCase("LINEARLAYOUT")) {
			canHaveChild = true;
			view = new LinearLayout(context);
		} else if (type.equalsIgnoreCase("RADIOGROUP")) {
			canHaveChild = true;
			view = new RadioGroup(context);
		} else if (type.equalsIgnoreCase("VIEWANIMATOR")) {
			canHaveChild = true;
			view = new ViewAnimator(context);
		} else if (type.equalsIgnoreCase("VIEWFLIPPER")) {
			canHaveChild = true;
			view = new ViewFlipper(context);
		} else if (type.equalsIgnoreCase("VIEWSWITCHER")) {
			canHaveChild = true;
			// ViewSwitcher holds at most two children. Both are added here so that a switcher
			// always has two slots to switch between.
			view = new ViewSwitcher(context);
			((ViewSwitcher)view).addView(new FrameLayout(context));
			((ViewSwitcher)view).addView(new FrameLayout(context));
		} else if (type.equalsIgnoreCase("DIV")) {
			canHaveChild = true;
			view = new Div(context);
		} else if (type.equalsIgnoreCase("SPINNER")) {
			canHaveChild = true;
			view = new Spinner(context) {
				// Dismisses the dialog whatever was picked, and reports the pick only when it
				// differs from the current position.
				public void onClick(DialogInterface dialog, int i) {
					final ViewTag viewTag = (ViewTag)getTag();
					if (viewTag != null && i != getSelectedItemPosition()) {
						setSelection(i);
						browser.eventList.run("onJavaSpinnerChanged", new String[]{viewTag.id, String.valueOf(i)});
					}
					dialog.dismiss();
				}
				// The drop-down and dialog popups hand the user's pick to setSelection(int).
				@Override
				public void setSelection(int i) {
					final ViewTag viewTag = (ViewTag)getTag();
					// The change is measured before super.setSelection updates the position.
					// Reading it afterwards would always find the new value already in place, and
					// the event would never fire.
					final boolean changed = i != getSelectedItemPosition();
					super.setSelection(i);
					if (viewTag != null && changed) browser.eventList.run("onJavaSpinnerChanged", new String[]{viewTag.id, String.valueOf(i)});
				}
				@Override
				public int getSolidColor() {
					int i = Color.BLACK;
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null) i = Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {}
					return i;
				}
			};
		} else if (type.equalsIgnoreCase("SLIDINGDRAWER")) {
			canHaveChild = true;
			// The drawer's direction has to be known when the drawer is built, so the style is
			// parsed into a separate StyleSheet just for this. "y" or "vertical" gives a vertical
			// drawer, and any other value gives a horizontal one.
			final StyleSheet styleSheet = new StyleSheet(browser.getContext()).parseStyle(style);
			final boolean vertical = styleSheet.orientation.equalsIgnoreCase("y") || styleSheet.orientation.equalsIgnoreCase("vertical");
			final SlidingDrawer slidingDrawer = new SlidingDrawer(context, vertical);
			slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
				public void onDrawerClosed() {
					ViewTag viewTag = (ViewTag)slidingDrawer.getTag();
					if (viewTag != null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[]{viewTag.id, "closed"});
				}
			});
			slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
				public void onDrawerOpened() {
					ViewTag viewTag = (ViewTag)slidingDrawer.getTag();
					if (viewTag != null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[]{viewTag.id, "opened"});
				}
			});
			slidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
				public void onScrollStarted() {
					ViewTag viewTag = (ViewTag)slidingDrawer.getTag();
					if (viewTag != null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[]{viewTag.id, "scrollstarted"});
		        }
		        public void onScrollEnded() {
		        	ViewTag viewTag = (ViewTag)slidingDrawer.getTag();
		        	if (viewTag != null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[]{viewTag.id, "ended"});
		        }
		    });
			view = slidingDrawer;
		} else if (type.equalsIgnoreCase("LISTVIEW")) {
			canHaveChild = true;
			// A ListView subclass that reports scrolling and sets its fading-edge colour the same
			// way as the ScrollView above.
			final ListView listView = new ListView(context) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null && viewTag.style.event_scroll.equalsIgnoreCase("true")) {
							browser.eventList.run("onJavaViewScroll", new String[]{viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
						}
					} catch (Exception e) {}
				}
				@Override
				public int getSolidColor() {
					int i = Color.BLACK;
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null) i = Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {}
					return i;
				}
			};
			// Clicks report the adapter position, not the row's id, so a tap on the third row
			// sends "2".
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            final ViewTag viewTag = (ViewTag)listView.getTag();
		            if (viewTag != null) browser.eventList.run("onJavaItemClicked", new String[]{viewTag.id, String.valueOf(position)});
		        }
		    });
		    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		        @Override
		        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		        	final ViewTag viewTag = (ViewTag)listView.getTag();
		        	if (viewTag != null) browser.eventList.run("onJavaItemLongClicked", new String[]{viewTag.id, String.valueOf(position)});
		            // Returning false leaves the long press unconsumed, so the platform may still
		            // treat the release as an ordinary item click.
		            return false;
		        }
		    });
			view = listView;
		} else if (type.equalsIgnoreCase("GRIDVIEW")) {
			canHaveChild = true;
			// Same scroll and fading-edge handling as the ListView, with its own click and
			// long-click forwarding below.
			final GridView gridView = new GridView(context) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null && viewTag.style.event_scroll.equalsIgnoreCase("true")) {
							browser.eventList.run("onJavaViewScroll", new String[]{viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
						}
					} catch (Exception e) {}
				}
				@Override
				public int getSolidColor() {
					int i = Color.BLACK;
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null) i = Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {}
					return i;
				}
			};
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            final ViewTag viewTag = (ViewTag)gridView.getTag();
		            if (viewTag != null) browser.eventList.run("onJavaItemClicked", new String[]{viewTag.id, String.valueOf(position)});
		        }
		    });
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		        @Override
		        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		        	final ViewTag viewTag = (ViewTag)gridView.getTag();
		        	if (viewTag != null) browser.eventList.run("onJavaItemLongClicked", new String[]{viewTag.id, String.valueOf(position)});
		            return false;
		        }
		    });
			view = gridView;
		} else if (type.equalsIgnoreCase("GALLERY")) {
			canHaveChild = true;
			// The gallery scrolls horizontally, so its fading edges take the x colour rather than
			// the y colour.
			final Gallery gallery = new Gallery(context) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null && viewTag.style.event_scroll.equalsIgnoreCase("true")) {
							browser.eventList.run("onJavaViewScroll", new String[]{viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
						}
					} catch (Exception e) {}
				}
				@Override
				public int getSolidColor() {
					int i = Color.BLACK;
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag != null) i = Color.parseColor(viewTag.style.fading_edge_x_color);
					} catch (Exception e) {}
					return i;
				}
			};
			// The plain and 3D galleries share the same selection listener, built from the browser
			// and the gallery itself.
			gallery.setOnItemSelectedListener(new GalleryOnItemSelectedListener(browser, gallery));
			view = gallery;
		} else if (type.equalsIgnoreCase("THREEDGALLERY")) {
			canHaveChild = true;
			final CustomizedGallery gallery = new CustomizedGallery(context);
			gallery.setOnItemSelectedListener(new GalleryOnItemSelectedListener(browser, gallery));
			view = gallery;
		} else if (type.equalsIgnoreCase("PAGEVIEW")) {
			canHaveChild = true;
			// A garbage collection is requested before the page view and its two drawables are
			// created.
			System.gc();
			// Like the sliding drawer, the page view needs two colours at construction time, so
			// the style is parsed separately. background_color becomes the page back and
			// label_background_color the view background.
			final StyleSheet styleSheet = new StyleSheet(browser.getContext()).parseStyle(style);
			final Drawable pageBack = TorsalorDrawable.getDrawable(browser, styleSheet.background_color);
			final Drawable background = TorsalorDrawable.getDrawable(browser, styleSheet.label_background_color);
			view = new PageView(browser, id, style, null, null, pageBack, background);
		} else if (type.equalsIgnoreCase("IMAGEVIEW")) {
			view = new ImageView(context);
		} else if (type.equalsIgnoreCase("IMAGEBUTTON")) {
			view = new ImageButton(context);
		} else if (type.equalsIgnoreCase("TEXTVIEW")) {
			view = new TextView(context);
		} else if (type.equalsIgnoreCase("EDITTEXT")) {
			final EditText editText = new EditText(context);
			// afterTextChanged also fires for text set in code. So a label that setStyle applies
			// through setTextViewStyle produces an onJavaEditTextChanged event as well, because
			// the tag already exists by then.
			editText.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					final ViewTag viewTag = (ViewTag)editText.getTag();
					if (viewTag != null) {
						// The current text is passed through Escape.escape before it is handed to
						// the event list.
						browser.eventList.run("onJavaEditTextChanged", new String[]{viewTag.id, Escape.escape(editText.getText().toString())});
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
		    });
			view = editText;
		} else if (type.equalsIgnoreCase("BUTTON")) {
			view = new Button(context);
		} else if (type.equalsIgnoreCase("TOGGLEBUTTON")) {
			view = new ToggleButton(context);
		} else if (type.equalsIgnoreCase("RADIOBUTTON")) {
			view = new RadioButton(context);
		} else if (type.equalsIgnoreCase("CHECKBOX")) {
			view = new CheckBox(context);
		} else if (type.equalsIgnoreCase("DIGITALCLOCK")) {
			view = new DigitalClock(context);
		} else if (type.equalsIgnoreCase("ANALOGCLOCK")) {
			view = new AnalogClock(context);
		} else if (type.equalsIgnoreCase("WEBVIEW") || type.equalsIgnoreCase("BROWSER") || type.equalsIgnoreCase("BROWSERDIV")) {
			view = new BrowserDiv(context, browser, null);
		} else if (type.equalsIgnoreCase("LABEL") || type.equalsIgnoreCase("LABELDIV")) {
			view = new LabelDiv(context);
		} else if (type.equalsIgnoreCase("PROGRESS") || type.equalsIgnoreCase("PROGRESSDIV")) {
			view = new ProgressDiv(context);
		} else if (type.equalsIgnoreCase("PROGRESSBAR")) {
			final StyleSheet styleSheet = new StyleSheet(browser.getContext()).parseStyle(style);
			ProgressBar progressBar;
			// "circular", in any case, keeps the default spinning style. Any other mode gives a
			// horizontal bar whose maximum is 100, so a percentage maps directly onto progress
			// units.
			if (styleSheet.mode.equalsIgnoreCase("circular")) {
				progressBar = new ProgressBar(context);
			} else {
				progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
				progressBar.setMax(100);
			}
			view = progressBar;
		} else if (type.equalsIgnoreCase("SEEKBAR")) {
			SeekBar seekBar = new SeekBar(context);
			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {}
				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only changes made by the user are reported. Calls to setProgress from
					// setStyle stay silent.
					if (fromUser) {
						ViewTag viewTag = (ViewTag)seekBar.getTag();
						if (viewTag!=null) {
							// The new position is written back as a percentage, so that a later
							// restyle restores it. Dragging to 42 stores "42%", which setStyle
							// turns back into 42.
							viewTag.style.progress = progress + "%";
							browser.eventList.run("onJavaSeekBarChanged", new String[]{viewTag.id, String.valueOf(progress)});
						}
					}
				}
			});
			view = seekBar;
		} else if (type.equalsIgnoreCase("RATINGBAR")) {
			RatingBar ratingBar = new RatingBar(context);
			// The bar is made editable here. setStyle later sets the number of stars and the step
			// size, and may turn it into an indicator.
			ratingBar.setMax(100);
			ratingBar.setIsIndicator(false);
			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					if (fromUser) {
						ViewTag viewTag = (ViewTag)ratingBar.getTag();
						if (viewTag != null) {
							browser.eventList.run("onJavaRatingBarChanged", new String[]{viewTag.id, String.valueOf(rating)});
						}
					}
				}
			});
			view = ratingBar;
		} else if (type.equalsIgnoreCase("DATEPICKER")) {
			DatePicker datePicker = new DatePicker(context);
			Calendar rightNow = Calendar.getInstance();
			// The picker opens on today's date from the default Calendar, and its change listener
			// is installed through the same init call.
			datePicker.init(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH), rightNow.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						ViewTag viewTag = (ViewTag)view.getTag();
						if (viewTag != null) {
							// The month is reported 1-based. The picker's month index for July is
							// 6, so the event carries "7"; year and day pass through unchanged.
							browser.eventList.run("onJavaDatePickerChanged", new String[]{viewTag.id, String.valueOf(year), String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)});
						}
					}
				}
			);
			view = datePicker;
		} else if (type.equalsIgnoreCase("TIMEPICKER")) {
			TimePicker timePicker = new TimePicker(context);
			Calendar rightNow = Calendar.getInstance();
			// The picker starts at the current hour and minute in 24-hour form. setStyle switches
			// it to 12-hour only when format is "12".
			timePicker.setCurrentHour(rightNow.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(rightNow.get(Calendar.MINUTE));
			timePicker.setIs24HourView(true);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					ViewTag viewTag = (ViewTag)view.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaTimePickerChanged", new String[]{viewTag.id, String.valueOf(hourOfDay), String.valueOf(minute)});
					}
				}
			});
			view = timePicker;
		} else if (type.equalsIgnoreCase("ZOOMCONTROLS")) {
			ZoomControls zoomControls = new ZoomControls(context);
			zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewTag viewTag = (ViewTag)zoomControls.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaZoomControlPressed", new String[]{viewTag.id, "zoomIn"});
					}
				}});
			zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ViewTag viewTag = (ViewTag)zoomControls.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaZoomControlPressed", new String[]{viewTag.id, "zoomOut"});
					}
				}});
			view = zoomControls;
		} else if (type.equalsIgnoreCase("VIDEOVIEW")) {
			// The video view starts with an empty path. setStyle copies style.path into it when
			// that differs.
			view = new VideoView(browser, id, "", true, false);
		} else if (type.equalsIgnoreCase("IMAGESWITCHER")) {			
			// As with ViewSwitcher, two children are added, and setStyle later styles
			// getChildAt(0) and getChildAt(1), which must exist.
			view = new ImageSwitcher(context);
			((ImageSwitcher)view).addView(new ImageView(context));
			((ImageSwitcher)view).addView(new ImageView(context));
		} else if (type.equalsIgnoreCase("TEXTSWITCHER")) {
			view = new TextSwitcher(context);
			((TextSwitcher)view).addView(new TextView(context));
			((TextSwitcher)view).addView(new TextView(context));
		} else if (type.equalsIgnoreCase("SURFACEVIEW")) {
			final SurfaceView surfaceView = new SurfaceView(context);
			final SurfaceHolder holder = surfaceView.getHolder();
			// Surface lifecycle changes are reported as one event whose second argument is
			// "created", "resized" or "destroyed". Only the resize event carries format, width and
			// height; the others send empty strings.
			holder.addCallback(new SurfaceHolder.Callback() {
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					ViewTag viewTag = (ViewTag)surfaceView.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaSurfaceChanged", new String[]{viewTag.id, "resized", String.valueOf(format), String.valueOf(width), String.valueOf(height)});
					}
				}
				public void surfaceCreated(SurfaceHolder holder) {
					ViewTag viewTag = (ViewTag)surfaceView.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaSurfaceChanged", new String[]{viewTag.id, "created", "", "", ""});
						// After the created event is sent, any resume action stored on the tag
						// runs, so that work waiting for a live surface can continue.
						if (viewTag.resumeRunnable != null) viewTag.resumeRunnable.run();
					}
				}
				public void surfaceDestroyed(SurfaceHolder holder) {
					ViewTag viewTag = (ViewTag)surfaceView.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaSurfaceChanged", new String[]{viewTag.id, "destroyed", "", "", ""});
					}
				}
			});
			holder.setFixedSize(-1, -1);
			// The surface is made translucent with a transparent background and placed above the
			// window. setSurfaceViewStyle may replace the z-order and format later from the
			// style's mode and format.
			holder.setFormat(PixelFormat.TRANSLUCENT);
			surfaceView.setBackgroundColor(Color.TRANSPARENT);
			surfaceView.setZOrderOnTop(true);
			view = surfaceView;
		} else if (type.equalsIgnoreCase("CHRONOMETER")) {
			final Chronometer meter = new Chronometer(context);
			// The tick callback sends the chronometer's displayed text, in its current format,
			// with each update.
			meter.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				public void onChronometerTick(Chronometer chronometer) {
					ViewTag viewTag = (ViewTag)chronometer.getTag();
					if (viewTag != null) {
						browser.eventList.run("onJavaChronometerChanged", new String[]{viewTag.id, chronometer.getText().toString()});
					}
				}
			});
			view = meter;
		} else {
			return null;
		}
		try {
			view.setId(uniqueId);
			// Every key event is passed to the browser's onKeyDown. Returning false leaves the
			// event unconsumed, so the view still handles it itself.
			view.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					browser.onKeyDown(keyCode, event);
					return false;
				}
			});
			// Until this tag is set, every getTag lookup in the listeners above returns null and
			// no events are sent.
			final ViewTag viewTag = new ViewTag(context, id, uniqueId, type, view, canHaveChild);
			view.setTag(viewTag);
			// The literal style "debug" skips styling and leaves the view with platform defaults.
			if (!style.equals("debug")) setStyle(browser, viewTag, style, javaView);
			return viewTag;
		} catch (Exception e) {
			// A failure while tagging or styling is reported to the browser, and the half-built
			// view is dropped by returning null.
			browser.exception("Native-view Creation", e);
			return null;
		}
	}
	
	/**
	 * Applies a style string to a tagged view. It runs on creation and can be called again to
	 * restyle. Per-type defaults go in front of the caller's style, the combined string is parsed
	 * into viewTag.style, and layout parameters and widget-specific settings are then taken from
	 * that StyleSheet.
	 */
	public static void setStyle(final Browser browser, final ViewTag viewTag, String style, final TorsalorJavaView javaView) {
		
		if (viewTag.type.equalsIgnoreCase("Button")) {
			// These defaults are prepended, so any property the caller also sets appears again
			// later in the same string.
			style = "min-height:24;width:wrapcontent;height:wrapcontent;label-padding:0 20 2 20;label-background-color:default;background-color:default;color:#000000;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ImageButton")) {
			style = "width:wrapcontent;height:wrapcontent;icon-padding:10 10 15 10;background-color:default;icon-background-color:default;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ToggleButton")) {
			style = "width:100;height:60;label-padding-bottom:15px;label-background-color:default;background-color:default;color:#000000;" + style;
		} else if (viewTag.type.equalsIgnoreCase("EditText")) {
			style = "min-height:24;height:wrapcontent;label-padding:3 10 5 10;label-background-color:default;background-color:default;color:#000000;text-align:left;" + style;
		} else if (viewTag.type.equalsIgnoreCase("RadioButton")) {
			style = "min-height:40;height:wrapcontent;label-padding:8 5 8 40;text-align:left;" + style;
		} else if (viewTag.type.equalsIgnoreCase("CheckBox")) {
			style = "min-height:40;height:wrapcontent;label-padding:8 5 8 40;text-align:left;" + style;
		} else if (viewTag.type.equalsIgnoreCase("Chronometer")) {
			style = "duration:0;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ProgressBar")) {
			style = "label-background-color:default;background-color:default;progress-color:default;height:wrapcontent;" + style;
		} else if (viewTag.type.equalsIgnoreCase("SeekBar")) {
			// For SeekBar, "height:wrapcontent" is appended after the caller's style instead of
			// before it. RatingBar does the same for both width and height.
			style = "label-background-color:default;background-color:default;progress-color:default;" + style + ";height:wrapcontent;";
		} else if (viewTag.type.equalsIgnoreCase("RatingBar")) {
			style = "label-background-color:default;background-color:default;progress-color:default;" + style + ";width:wrapcontent;height:wrapcontent;";
		} else if (viewTag.type.equalsIgnoreCase("Spinner")) {
			style = "width:wrapcontent;height:wrapcontent;label-background-color:default;background-color:default;color:black;font-size:16px;padding:6 55 10 15;label-padding:0;" + style;			
		} else if (viewTag.type.equalsIgnoreCase("DatePicker")) {
			style = "width:wrapcontent;height:wrapcontent;" + style;			
		} else if (viewTag.type.equalsIgnoreCase("TimePicker")) {
			style = "width:wrapcontent;height:wrapcontent;" + style;			
		} else if (viewTag.type.equalsIgnoreCase("ZoomControls")) {
			style = "width:wrapcontent;height:wrapcontent;" + style;			
		} else if (viewTag.type.equalsIgnoreCase("Gallery") || viewTag.type.equalsIgnoreCase("ThreeDGallery")) {
			style = "width:fillparent;height:fillparent;icon-height:fillparent;icon-width:fillparent;background-color:#000000;icon-background-color:default;label-background-color:default;icon-alpha:0.9;horizontal-spacing:0;duration:200;" + style;
		} else if (viewTag.type.equalsIgnoreCase("SurfaceView")) {
			style = "width:fillparent;height:fillparent;background-color:transparent;format:default;mode:ZOrderOnTop;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ListView")) {
			style = "horizontal-line:#888888;vertical-spacing:1;" + style;			
		} else if (viewTag.type.equalsIgnoreCase("ViewFlipper")) {
			style = "duration:2000;" + style;			
		}
		// The parse goes into the tag's own StyleSheet, which the rest of this method, the helpers
		// and the view's listeners all read.
		viewTag.style.parseStyle(style);
		// The browser, Div, Label and Progress composites receive the whole combined string and
		// style themselves. Div, Label and Progress then toggle touch forwarding here, since they
		// skip setViewStyle.
		if (viewTag.type.equalsIgnoreCase("WEBVIEW") || viewTag.type.equalsIgnoreCase("Browser") || viewTag.type.equalsIgnoreCase("BROWSERDIV")) {
			((BrowserDiv)viewTag.view).setStyle(style);
		} else if (viewTag.type.equalsIgnoreCase("Div")) {
			((Div)viewTag.view).setStyle(style);
			// The touchEvent flag keeps the listener from being installed twice. "true" attaches
			// one only when none is active, "false" removes it only when one is active, and any
			// other value leaves things as they are.
			if (viewTag.style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				viewTag.view.setClickable(true);
				viewTag.view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, viewTag.style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (viewTag.style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				viewTag.view.setClickable(false);
				viewTag.view.setOnTouchListener(null);
			}
		} else if (viewTag.type.equalsIgnoreCase("Label") || viewTag.type.equalsIgnoreCase("LabelDiv")) {
			((LabelDiv)viewTag.view).setStyle(style);
			if (viewTag.style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				viewTag.view.setClickable(true);
				viewTag.view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, viewTag.style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (viewTag.style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				viewTag.view.setClickable(false);
				viewTag.view.setOnTouchListener(null);
			}
		} else if (viewTag.type.equalsIgnoreCase("Progress") || viewTag.type.equalsIgnoreCase("ProgressDiv")) {
			((ProgressDiv)viewTag.view).setStyle(style);
			if (viewTag.style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				viewTag.view.setClickable(true);
				viewTag.view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, viewTag.style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (viewTag.style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				viewTag.view.setClickable(false);
				viewTag.view.setOnTouchListener(null);
			}
		} else {
			// Every other type gets the generic visibility, background, padding, scrolling and
			// touch handling.
			setViewStyle(browser, viewTag.view, viewTag.style);
		}
		// position picks the LayoutParams class that the parent expects. In each of the first
		// three branches the minimum size is set first, from min_width and min_height with 0 as
		// the fallback.
		if (viewTag.style.position.equalsIgnoreCase("absolute")) {
			viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
			viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
			// Absolute positioning uses numeric width, height, left and top from the StyleSheet
			// getters.
			viewTag.view.setLayoutParams(new AbsoluteLayout.LayoutParams(
				viewTag.style.getWidth(),
				viewTag.style.getHeight(),
				viewTag.style.getLeft(),
				viewTag.style.getTop()
			));
		} else if (viewTag.style.position.equalsIgnoreCase("relative")) {
			viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
			viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
			// In relative positioning, left and top are passed as raw strings, because they hold
			// rule words such as "rightof/name" rather than coordinates.
			viewTag.view.setLayoutParams(getRelativeLayoutParams(
				javaView,
				viewTag.style.getWidth(),
				viewTag.style.getHeight(),
				viewTag.style.left,
				viewTag.style.top
			));
		} else if (viewTag.style.position.equalsIgnoreCase("table")) {
			viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
			viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
				viewTag.style.getWidth(),
				viewTag.style.getHeight()
			);
			// An index below 0 (the fallback is -1) leaves the column unset, and a span of 1 or
			// less leaves the default single-column span.
			final int index = Utilities.getInt(viewTag.style.index, -1);
			if (index >= 0) layoutParams.column = index;
			final int span = Utilities.getInt(viewTag.style.column_span, 0);
			if (span > 1) layoutParams.span = span;
			viewTag.view.setLayoutParams(layoutParams);
		} else {
			// Layout parameters are set from the style only while the view has no parent.
			// Restyling an attached view keeps the parameters its container already gave it.
			if (viewTag.view.getParent() == null) {
				viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
				viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
				viewTag.view.setLayoutParams(viewTag.style.getLayoutParams());
			}
		}

		// Only widgets known to be TextView subclasses receive text styling, because of the cast
		// below.
		if (viewTag.type.equalsIgnoreCase("TextView") || viewTag.type.equalsIgnoreCase("EditText") || viewTag.type.equalsIgnoreCase("Button") || viewTag.type.equalsIgnoreCase("RadioButton") || viewTag.type.equalsIgnoreCase("CheckBox") || viewTag.type.equalsIgnoreCase("ToggleButton") || viewTag.type.equalsIgnoreCase("Chronometer") || viewTag.type.equalsIgnoreCase("DigitalClock")) {
			setTextViewStyle(browser, (TextView)viewTag.view, viewTag.style);
		}
		// Runs after the TextView styling, so the EditText setSingleLine call with the same nowrap
		// test comes last.
		if (viewTag.type.equalsIgnoreCase("EditText")) {
			setEditTextStyle(browser, (EditText)viewTag.view, viewTag.style);
		}
		if (viewTag.type.equalsIgnoreCase("ImageView") || viewTag.type.equalsIgnoreCase("ImageButton")) {
			setImageViewStyle(browser, (ImageView)viewTag.view, viewTag.style);
		}
		if (viewTag.type.equalsIgnoreCase("SURFACEVIEW")) {
			setSurfaceViewStyle(browser, (SurfaceView)viewTag.view, viewTag.style);
		}
		// The video view is always kept on top. Only the mode, format and path settings are read
		// from the style.
		if (viewTag.type.equalsIgnoreCase("VIDEOVIEW")) {
			try {
				final VideoView videoView = (VideoView)viewTag.view;
				videoView.setZOrderOnTop(true);
				// "loop" or "looping" turns on repeat, and format "fixscale" keeps the aspect
				// ratio.
				videoView.isLooping = (viewTag.style.mode.equalsIgnoreCase("loop") || viewTag.style.mode.equalsIgnoreCase("looping"));
				videoView.isKeepScale = viewTag.style.format.equalsIgnoreCase("fixscale");
				// The path is replaced only when it differs after trimming, so restyling with the
				// same path leaves videoView.path untouched.
				if (!viewTag.style.path.trim().equals(videoView.path.trim())) videoView.path = viewTag.style.path;
			} catch (Exception e) {
				browser.exception("SetStyle/VideoView", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("LINEARLAYOUT") || viewTag.type.equalsIgnoreCase("RADIOGROUP")) {
			try {
				final LinearLayout linearLayout = (LinearLayout)viewTag.view;
				// "x" or "horizontal" lays the children out in a row. Any other orientation,
				// including an empty one, stacks them vertically.
				linearLayout.setOrientation((viewTag.style.orientation.equalsIgnoreCase("x") || viewTag.style.orientation.equalsIgnoreCase("horizontal"))?LinearLayout.HORIZONTAL:LinearLayout.VERTICAL);
				linearLayout.setGravity(viewTag.style.getGravity());
			} catch (Exception e) {
				browser.exception("SetStyle/LinearLayout", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("Chronometer")) {
			try {
				final Chronometer chronometer = (Chronometer)viewTag.view;
				if (!viewTag.style.format.trim().equals("")) chronometer.setFormat(viewTag.style.format);
				// The base is set to now plus duration milliseconds. With the prepended default
				// "duration:0" the display starts from 00:00; duration 5000 puts the base 5 s
				// ahead.
				chronometer.setBase(SystemClock.elapsedRealtime() + Utilities.getInt(viewTag.style.duration, 0));
			} catch (Exception e) {
				browser.exception("SetStyle/Chronometer", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("ProgressBar")) {
			try {
				final ProgressBar progressBar = (ProgressBar)viewTag.view;
				final Drawable progress = TorsalorDrawable.getDrawable(browser, viewTag.style.progress_color, null);
				// This check is case-sensitive, unlike most in this class: "Indetermination" takes
				// the determinate branch.
				if (viewTag.style.mode.equals("indetermination")) {
					progressBar.setIndeterminate(true);
					if(progress != null) progressBar.setIndeterminateDrawable(progress);
				} else {
					progressBar.setIndeterminate(false);
					if(progress != null) progressBar.setProgressDrawable(progress);
					// The percent sign is stripped and the value clamped to 0..100 to fit the max
					// of 100 set in create. "150%" gives 100 and "-5%" gives 0.
					int p = Utilities.getInt(viewTag.style.progress.replace("%", "").trim(), 0);
					if (p < 0) p = 0;
					if (p > 100) p = 100;
					progressBar.setProgress(p);
				}
			} catch (Exception e) {
				browser.exception("SetStyle/ProgressBar", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("SeekBar")) {
			try {
				final SeekBar seekBar = (SeekBar)viewTag.view;
				final Drawable progress = TorsalorDrawable.getDrawable(browser, viewTag.style.progress_color, null);
				if (progress != null) seekBar.setProgressDrawable(progress);
				// The same clamp as for ProgressBar. This setProgress is not from the user, so the
				// seek listener sends no event.
				int p = Utilities.getInt(viewTag.style.progress.replace("%", "").trim(), 0);
				if (p < 0) p = 0;
				if (p > 100) p = 100;
				seekBar.setProgress(p);
			} catch (Exception e) {
				browser.exception("SetStyle/SeekBar", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("RatingBar")) {
			try {
				final RatingBar ratingBar = (RatingBar)viewTag.view;
				final Drawable progress = TorsalorDrawable.getDrawable(browser, viewTag.style.progress_color, null);
				if (progress != null) ratingBar.setProgressDrawable(progress);
				// Star count falls back to 5 and step size to 0.5, so a two-star bar with step 0.5
				// offers four steps.
				ratingBar.setNumStars(Utilities.getInt(viewTag.style.rating_stars.trim(), 5));
				ratingBar.setStepSize(Utilities.getFloat(viewTag.style.rating_step.trim(), 0.5f));
				// "indicator" makes the bar display-only. Any other mode makes it editable again.
				ratingBar.setIsIndicator(viewTag.style.mode.equalsIgnoreCase("indicator"));
			} catch (Exception e) {
				browser.exception("SetStyle/RatingBar", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("Spinner")) {
			try {
				final Spinner spinner = (Spinner)viewTag.view;
				// The spinner prompt uses the same label_type rules as TextView labels, and a
				// blank label_type leaves the prompt unchanged.
				if (!viewTag.style.label_type.trim().equals("")) {
					if (viewTag.style.label_type.equalsIgnoreCase("html")) {
						spinner.setPrompt(Html.fromHtml(viewTag.style.label));
					} else if (viewTag.style.label_type.equalsIgnoreCase("string")) {
						spinner.setPrompt(Html.fromHtml(viewTag.style.label).toString());
					} else {
						spinner.setPrompt(viewTag.style.label);
					}
				}
			} catch (Exception e) {
				browser.exception("SetStyle/Spinner", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("Gallery") || viewTag.type.equalsIgnoreCase("ThreeDGallery")) {
			try {
				final Gallery gallery = (Gallery)viewTag.view;
				// The gallery's alpha, duration and spacing settings all come from the gallery
				// defaults prepended above unless the caller overrides them.
				gallery.setGravity(viewTag.style.getGravity());
				gallery.setUnselectedAlpha(viewTag.style.getIconAlpha());
				gallery.setAnimationDuration(Utilities.getInt(viewTag.style.duration, 200));
				gallery.setSpacing(viewTag.style.getHorizontalSpacing());
			} catch (Exception e) {
				browser.exception("SetStyle/Gallery", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("ImageSwitcher")) {
			// Both switcher children are styled the same way, so whichever one is shown next looks
			// the same.
			setImageViewStyle(browser, (ImageView)((ImageSwitcher)viewTag.view).getChildAt(0), viewTag.style);
			setImageViewStyle(browser, (ImageView)((ImageSwitcher)viewTag.view).getChildAt(1), viewTag.style);
		}
		if (viewTag.type.equalsIgnoreCase("TextSwitcher")) {
			setTextViewStyle(browser, (TextView)((TextSwitcher)viewTag.view).getChildAt(0), viewTag.style);
			setTextViewStyle(browser, (TextView)((TextSwitcher)viewTag.view).getChildAt(1), viewTag.style);
		}
		if (viewTag.type.equalsIgnoreCase("ViewFlipper")) {
			// Sets the flip interval from duration, which the ViewFlipper defaults at the top of
			// this method set to 2000.
			try {
				((ViewFlipper)viewTag.view).setFlipInterval(Utilities.getInt(viewTag.style.duration, 2000));
			} catch (Exception e) {
				browser.exception("SetStyle/In and out animation.", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("ListView")) {
			try {
				final ListView listView = (ListView)viewTag.view;
				// The divider is applied only when horizontal_line resolves to a drawable. Its
				// thickness comes from vertical spacing, which the ListView defaults set to 1.
				final Drawable divider = TorsalorDrawable.getDrawable(browser, viewTag.style.horizontal_line);
				if (divider != null) {
					listView.setDivider(divider);
					listView.setDividerHeight(viewTag.style.getVerticalSpacing());
				}
			} catch (Exception e) {
				browser.exception("SetStyle/ListView", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("GridView")) {
			try {
				final GridView gridView = (GridView)viewTag.view;
				gridView.setGravity(viewTag.style.getGravity());
				// Unrecognised format names, including an empty one, keep NO_STRETCH.
				int stretch = GridView.NO_STRETCH;
				if (viewTag.style.format.equalsIgnoreCase("STRETCH_SPACING")) {
					stretch = GridView.STRETCH_SPACING;
				} else if (viewTag.style.format.equalsIgnoreCase("STRETCH_SPACING_UNIFORM")) {
					stretch = GridView.STRETCH_SPACING_UNIFORM;
				} else if (viewTag.style.format.equalsIgnoreCase("STRETCH_COLUMN_WIDTH")) {
					stretch = GridView.STRETCH_COLUMN_WIDTH;
				}
				gridView.setStretchMode(stretch);
				// A column count of zero or less, or one that falls back to 0, lets the grid fit
				// as many columns as the width allows.
				int numOfColumns = Utilities.getInt(viewTag.style.column_number, 0);
				if (numOfColumns <= 0) numOfColumns = GridView.AUTO_FIT;
				gridView.setNumColumns(numOfColumns);
				gridView.setColumnWidth(viewTag.style.getColumnWidth());
				gridView.setHorizontalSpacing(viewTag.style.getHorizontalSpacing());
				gridView.setVerticalSpacing(viewTag.style.getVerticalSpacing());
			} catch (Exception e) {
				browser.exception("SetStyle/GridView", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("DatePicker")) {
			try {
				// label_visibility is split on "|" and applied only when it has exactly three
				// parts, one per child of the picker's first inner group. "visible|hidden|visible"
				// hides the middle child; a value without "|" gives one part and changes nothing.
				final String[] visibility = viewTag.style.label_visibility.split("\\|");
				if (visibility.length == 3) {
					ViewGroup pickerGroup = (ViewGroup)((DatePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setVisibility(visibility[0].equalsIgnoreCase("hidden")?View.GONE:View.VISIBLE);
					pickerGroup.getChildAt(1).setVisibility(visibility[1].equalsIgnoreCase("hidden")?View.GONE:View.VISIBLE);
					pickerGroup.getChildAt(2).setVisibility(visibility[2].equalsIgnoreCase("hidden")?View.GONE:View.VISIBLE);
				}
				// The same three-part rule for enable: any part other than "false" enables its
				// child.
				final String[] enable = viewTag.style.enable.split("\\|");
				if (enable.length == 3) {
					ViewGroup pickerGroup = (ViewGroup)((DatePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setEnabled(!enable[0].equalsIgnoreCase("false"));
					pickerGroup.getChildAt(1).setEnabled(!enable[1].equalsIgnoreCase("false"));
					pickerGroup.getChildAt(2).setEnabled(!enable[2].equalsIgnoreCase("false"));
				}
			} catch (Exception e) {
				browser.exception("SetStyle/DatePicker", e);
			}
		}
		if (viewTag.type.equalsIgnoreCase("TimePicker")) {
			try {
				((TimePicker)viewTag.view).setIs24HourView(!viewTag.style.format.equals("12"));
				final String[] visibility = viewTag.style.label_visibility.split("\\|");
				// The time picker expects two parts, for the first two children of its first inner
				// group.
				if (visibility.length == 2) {
					ViewGroup pickerGroup = (ViewGroup)((TimePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setVisibility(visibility[0].equalsIgnoreCase("hidden")?View.GONE:View.VISIBLE);
					pickerGroup.getChildAt(1).setVisibility(visibility[1].equalsIgnoreCase("hidden")?View.GONE:View.VISIBLE);
				}
				final String[] enable = viewTag.style.enable.split("\\|");
				if (enable.length == 2) {
					ViewGroup pickerGroup = (ViewGroup)((TimePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setEnabled(!enable[0].equalsIgnoreCase("false"));
					pickerGroup.getChildAt(1).setEnabled(!enable[1].equalsIgnoreCase("false"));
				}
			} catch (Exception e) {
				browser.exception("SetStyle/DatePicker", e);
			}
		}
		// postInvalidate queues a redraw and may be called from any thread.
		viewTag.view.postInvalidate();
	}
	
	/**
	 * The generic styling used for views that are not composites. A failure in the first block is
	 * reported and returns before touch handling runs.
	 */
	public static void setViewStyle(Browser browser, View view, StyleSheet style) {
		try {
			// "hidden" maps to GONE, which frees the space, not INVISIBLE. Only "invisible" keeps
			// the space, and any other value shows the view.
			if (style.visibility.equalsIgnoreCase("hidden") || style.visibility.equalsIgnoreCase("gone")) {
				view.setVisibility(View.GONE);
			} else if (style.visibility.equalsIgnoreCase("invisible")) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
			// A null drawable leaves the current background in place rather than clearing it.
			Drawable bg = TorsalorDrawable.getDrawable(browser, style.background_color, null);
			if (bg != null) view.setBackgroundDrawable(bg);
			view.setPadding(
				style.getPaddingLeft(), style.getPaddingTop(),
				style.getPaddingRight(), style.getPaddingBottom()
			);
			if (style.overflow_x.equalsIgnoreCase("visible")) {
				view.setHorizontalFadingEdgeEnabled(true);
				// The px suffix is stripped before parsing, so "20px" gives 20. The view has a
				// single fading-edge length, so when both axes are visible the y length set below
				// wins.
				view.setFadingEdgeLength(Integer.parseInt(style.fading_edge_x_length.toLowerCase().replaceAll("px", "")));
				if (style.scrollbar_x.equalsIgnoreCase("hidden")) {
					view.setHorizontalScrollBarEnabled(false);
				} else {
					view.setHorizontalScrollBarEnabled(true);
					view.setScrollBarStyle(style.getScrollbarXStyle());
					// Scrollbar "visible" turns off fading so the bar stays on screen; any other
					// value except "hidden" lets it fade.
					view.setScrollbarFadingEnabled(!style.scrollbar_x.equalsIgnoreCase("visible"));
				}
			}
			if (style.overflow_y.equalsIgnoreCase("visible")) {
				view.setVerticalFadingEdgeEnabled(true);
				view.setFadingEdgeLength(Integer.parseInt(style.fading_edge_y_length.toLowerCase().replaceAll("px", "")));
				if (style.scrollbar_y.equalsIgnoreCase("hidden")) {
					view.setVerticalScrollBarEnabled(false);
				} else {
					view.setVerticalScrollBarEnabled(true);
					view.setScrollBarStyle(style.getScrollbarYStyle());
					view.setScrollbarFadingEnabled(!style.scrollbar_y.equalsIgnoreCase("visible"));
				}
			}
			// Sound effects need exactly "true" in lower case, while enable is disabled only by
			// "false" in any case.
			view.setSoundEffectsEnabled(style.play_sound_effect.equals("true"));
			view.setEnabled(!style.enable.equalsIgnoreCase("false"));
		} catch (Exception e) {
			browser.exception("SetStyle/View", e);
			return;
		}
		try {			
			final ViewTag viewTag = (ViewTag)view.getTag();
			// Image views are skipped here, and PageView is only made clickable. Every other type
			// follows the same touchEvent toggle as in setStyle.
			if (viewTag.type.equalsIgnoreCase("ImageView")) {
				// Touch events of image views are set up in setImageViewStyle.
				;
			} else if (viewTag.type.equalsIgnoreCase("PageView")) {
				view.setClickable(true);
			} else if (style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				view.setClickable(true);
				view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				view.setClickable(false);
				view.setOnTouchListener(null);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Styles the text part of a widget from the label_* properties, which stay separate from the
	 * container's background and padding. Any parse failure stops the remaining steps and is
	 * reported.
	 */
	public static void setTextViewStyle(Browser browser, TextView textView, StyleSheet style) {
		try {
			Drawable bg = TorsalorDrawable.getDrawable(browser, style.label_background_color, null);
			if (bg != null) textView.setBackgroundDrawable(bg);
			textView.setPadding(
				style.getLabelPaddingLeft(), style.getLabelPaddingTop(),
				style.getLabelPaddingRight(), style.getLabelPaddingBottom()
			);
			// The px suffix is removed, so "16px" gives 16, which setTextSize reads in scaled
			// pixels.
			textView.setTextSize(Float.parseFloat(style.font_size.toLowerCase().replaceAll("px", "")));
			textView.setTextColor(Color.parseColor(style.color));
			textView.setTypeface(null, style.getTypefaceStyle());
			textView.setGravity(style.getTextGravity());
			// dx and dy have px removed before parsing, while the radius is parsed as given.
			textView.setShadowLayer(
				Float.parseFloat(style.text_shadow_radius),
				Float.parseFloat(style.text_shadow_dx.toLowerCase().replaceAll("px", "")),
				Float.parseFloat(style.text_shadow_dy.toLowerCase().replaceAll("px", "")),
				Color.parseColor(style.text_shadow_color)
			);
			// "autolink" makes every kind of link that Linkify knows clickable; any other value
			// clears the mask.
			textView.setAutoLinkMask(style.text_link.equalsIgnoreCase("autolink")?Linkify.ALL:0);
			if (style.text_overflow.equalsIgnoreCase("marquee")) {
				// The marquee scrolls only in a focused or selected view, so the text is made
				// focusable. A repeat limit of -1 makes it loop forever.
				textView.setFocusable(true);
				textView.setHorizontallyScrolling(true);
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textView.setMarqueeRepeatLimit(-1);
				textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			} else if (style.text_overflow.equalsIgnoreCase("start")) {
				textView.setHorizontallyScrolling(false);
				textView.setEllipsize(TextUtils.TruncateAt.START);
			} else if (style.text_overflow.equalsIgnoreCase("end")) {
				textView.setHorizontallyScrolling(false);
				textView.setEllipsize(TextUtils.TruncateAt.END);
			} else if (style.text_overflow.equalsIgnoreCase("middle")) {
				textView.setHorizontallyScrolling(false);
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			} else {
				textView.setHorizontallyScrolling(false);
			}
			// white_space "nowrap" forces a single line, and line spacing is applied only to
			// multi-line text.
			final boolean singleLine = style.white_space.equalsIgnoreCase("nowrap");
			textView.setSingleLine(singleLine);
			if (!singleLine) {
				// line_height is a percentage: "150%" gives 150 / 100 = 1.5 times normal spacing.
				// The fallback of 100 gives 1.0.
				float mult = Utilities.getInt(style.line_height.toLowerCase().replaceAll("%", ""), 100) / 100f;
				textView.setLineSpacing(0, mult);
			}
            // A blank label_type leaves the text unchanged. "html" keeps the HTML formatting,
            // "string" keeps only the plain text ("<b>Hi</b>" shows Hi), and any other type shows
            // the label as written.
            if (!style.label_type.trim().equals("")) {
            	if (style.label_type.equalsIgnoreCase("html")) {
            		textView.setText(Html.fromHtml(style.label));
            	} else if (style.label_type.equalsIgnoreCase("string")) {
            		textView.setText(Html.fromHtml(style.label).toString());
            	} else {
            		textView.setText(style.label);
            	}
            }
		} catch (Exception e) {
			browser.exception("SetStyle/TextView", e);
		}
	}
	
	/**
	 * Applies input settings on top of the text styling already done by setTextViewStyle.
	 */
	public static void setEditTextStyle(Browser browser, EditText editText, StyleSheet style) {
		try {
			// Select-all is only turned on here, never off, so a later "false" leaves an earlier
			// "true" in effect.
			if (style.selectall.equalsIgnoreCase("true")) editText.setSelectAllOnFocus(true);
			// A positive maxlength replaces the field's filters with a single length filter. 0 or
			// a value that falls back to 0 leaves any existing filters in place.
			int maxLength = Utilities.getInt(style.maxlength, 0);
			if (maxLength > 0) {
				InputFilter[] filter = new InputFilter[1];
				filter[0] = new InputFilter.LengthFilter(maxLength);
				editText.setFilters(filter);
			}
			editText.setInputType(PromptArgumentsSheet.getInputType(style.format));
			editText.setHintTextColor(Color.parseColor(style.hint_color));
			editText.setHint(style.hint);
			editText.setSingleLine(style.white_space.equalsIgnoreCase("nowrap"));
		} catch (Exception e) {
			browser.exception("SetStyle/EditText:", e);
		}
	}
	
	/**
	 * Styles an image from the icon_* properties, then sets up touch forwarding, which
	 * setViewStyle skips for ImageView.
	 */
	public static void setImageViewStyle(Browser browser, ImageView imageView, StyleSheet style) {
		try {
			imageView.setPadding(
				style.getIconPaddingLeft(), style.getIconPaddingTop(),
				style.getIconPaddingRight(), style.getIconPaddingBottom()
			);
			Drawable bg = TorsalorDrawable.getDrawable(browser, style.icon_background_color, null);
			if (bg != null) imageView.setBackgroundDrawable(bg);
			// A null icon leaves the current image, so a style without icon_url keeps whatever was
			// shown before.
			Drawable icon = TorsalorDrawable.getDrawable(browser, style.icon_url, null);
			if (icon != null) imageView.setImageDrawable(icon);
			imageView.setAlpha(style.getIconAlpha());
			imageView.setScaleType(style.getIconScaleType());
		} catch (Exception e) {
			browser.exception("SetStyle/ImageView", e);
			return;
		}
		try {			
			final ViewTag viewTag = (ViewTag)imageView.getTag();
			// Same touchEvent toggle as elsewhere, with an optional multi-touch handler.
			if (style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				imageView.setClickable(true);
				if (style.event_multitouch.equalsIgnoreCase("true")) {
					// Multi-touch forces CENTER_INSIDE, replacing the scale type set just above.
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					final ImageMultiTouchListener multiTouchListener = new ImageMultiTouchListener(
						imageView, Utilities.getInt(style.distance_threshold, 0),
						new ImageMultiTouchListener.OnImageDragedOverThresholdListener() {
						public void dragedOverThreshold(int direction) {
							String directionStr;
							// The direction code is mapped to a word, 0 to 3 giving up, down, left
							// and right, and anything else giving "unknown", before the event is
							// sent.
							switch(direction) {
							case 0:
								directionStr = "up";
								break;
							case 1:
								directionStr = "down";
								break;
							case 2:
								directionStr = "left";
								break;
							case 3:
								directionStr = "right";
								break;
							default:
								directionStr = "unknown";
								break;
							}
							browser.eventList.run("onImageDragedOverThreshold", new String[]{viewTag.id, directionStr});
						}
					});
					// The multi-touch listener is passed into ViewOnTouchListener together with
					// the id and the touchmove setting.
					imageView.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, style.event_touchmove.equalsIgnoreCase("true"), multiTouchListener));
				} else {
					imageView.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, style.event_touchmove.equalsIgnoreCase("true"), null));
				}
			} else if (style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				imageView.setClickable(false);
				imageView.setOnTouchListener(null);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Applies z-order and pixel format from mode and format. Errors are reported to the browser.
	 */
	public static void setSurfaceViewStyle(Browser browser, SurfaceView surfaceView, StyleSheet style) {
		try {
			// The four mode cases set both flags explicitly, so a mode switch never leaves an
			// earlier flag on. An unknown mode turns both off.
			if (style.mode.equalsIgnoreCase("ZOrderOnTop")) {
				surfaceView.setZOrderOnTop(true);
				surfaceView.setZOrderMediaOverlay(false);
			} else if (style.mode.equalsIgnoreCase("ZOrderMediaOverlay")) {
				surfaceView.setZOrderOnTop(false);
				surfaceView.setZOrderMediaOverlay(true);
			} else if (style.mode.equalsIgnoreCase("ZOrderOnTopAndMediaOverlay")) {
				surfaceView.setZOrderOnTop(true);
				surfaceView.setZOrderMediaOverlay(true);
			} else {
				surfaceView.setZOrderOnTop(false);
				surfaceView.setZOrderMediaOverlay(false);
			}
			final String stringFormat = style.format.trim();
			// An empty or "default" format leaves the surface format as it is, which after create
			// is TRANSLUCENT.
			if (stringFormat.equals("") || stringFormat.equals("default")) return;
			int format;
			if (stringFormat.equalsIgnoreCase("A_8")) {
				format = PixelFormat.A_8;
			} else if (stringFormat.equalsIgnoreCase("JPEG")) {
				format = PixelFormat.JPEG;
			} else if (stringFormat.equalsIgnoreCase("L_8")) {
				format = PixelFormat.L_8;
			} else if (stringFormat.equalsIgnoreCase("LA_88")) {
				format = PixelFormat.LA_88;
			} else if (stringFormat.equalsIgnoreCase("OPAQUE")) {
				format = PixelFormat.OPAQUE;
			} else if (stringFormat.equalsIgnoreCase("RGB_332")) {
				format = PixelFormat.RGB_332;
			} else if (stringFormat.equalsIgnoreCase("RGB_565")) {
				format = PixelFormat.RGB_565;
			} else if (stringFormat.equalsIgnoreCase("RGB_888")) {
				format = PixelFormat.RGB_888;
			} else if (stringFormat.equalsIgnoreCase("RGBA_4444")) {
				format = PixelFormat.RGBA_4444;
			} else if (stringFormat.equalsIgnoreCase("RGBA_5551")) {
				format = PixelFormat.RGBA_5551;
			} else if (stringFormat.equalsIgnoreCase("RGBA_8888")) {
				format = PixelFormat.RGBA_8888;
			} else if (stringFormat.equalsIgnoreCase("RGBX_8888")) {
				format = PixelFormat.RGBX_8888;
			} else if (stringFormat.equalsIgnoreCase("TRANSLUCENT")) {
				format = PixelFormat.TRANSLUCENT;
			} else if (stringFormat.equalsIgnoreCase("TRANSPARENT")) {
				format = PixelFormat.TRANSPARENT;
			} else if (stringFormat.equalsIgnoreCase("YCbCr_420_SP") || stringFormat.equalsIgnoreCase("NV21")) {
				format = PixelFormat.YCbCr_420_SP;
			} else if (stringFormat.equalsIgnoreCase("YCbCr_422_I")|| stringFormat.equalsIgnoreCase("YUY2")) {
				format = PixelFormat.YCbCr_422_I;
			} else if (stringFormat.equalsIgnoreCase("YCbCr_422_SP") || stringFormat.equalsIgnoreCase("NV16")) {
				format = PixelFormat.YCbCr_422_SP;
			} else {
				// An unrecognised format name leaves the current format unchanged.
				return;
			}
			surfaceView.getHolder().setFormat(format);
		} catch (Exception e) {
			browser.exception("SetStyle/LinearLayout", e);
		}
	}
	
	/**
	 * Builds RelativeLayout params from rule words. left and top each take either a parent rule
	 * word or "verb/name", and name is resolved to a view id through javaView.getViewUniqueId.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(TorsalorJavaView javaView, int width, int height, String left, String top) {
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		// The value is split on "/": "rightof/title" gives ["rightof","title"] and adds RIGHT_OF
		// the view named title. A word with no match, such as "10", adds no horizontal rule.
		final String[] verbLeft = left.split("\\/");
		if ( verbLeft[0].equalsIgnoreCase("left") ) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if ( verbLeft[0].equalsIgnoreCase("right") ) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if ( verbLeft[0].equalsIgnoreCase("center") || verbLeft[0].equalsIgnoreCase("middle") ) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if ( verbLeft[0].equalsIgnoreCase("leftof") ) {
			// An anchored rule without a name after the slash, such as "leftof" alone, is skipped
			// instead of being added without an anchor.
			if (verbLeft.length >= 2 && verbLeft[1] != null) layoutParams.addRule(RelativeLayout.LEFT_OF, javaView.getViewUniqueId(verbLeft[1]));
		} else if ( verbLeft[0].equalsIgnoreCase("rightof") ) {
			if (verbLeft.length >= 2 && verbLeft[1] != null) layoutParams.addRule(RelativeLayout.RIGHT_OF, javaView.getViewUniqueId(verbLeft[1]));
		} else if ( verbLeft[0].equalsIgnoreCase("alignleftof") ) {
			if (verbLeft.length >= 2 && verbLeft[1] != null) layoutParams.addRule(RelativeLayout.ALIGN_LEFT, javaView.getViewUniqueId(verbLeft[1]));
		} else if ( verbLeft[0].equalsIgnoreCase("alignrightof") ) {
			if (verbLeft.length >= 2 && verbLeft[1] != null) layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, javaView.getViewUniqueId(verbLeft[1]));
		}
		// The vertical value is read the same way, independently of the horizontal one.
		final String[] verbTop = top.split("\\/");
		if ( verbTop[0].equalsIgnoreCase("top") ) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else if ( verbTop[0].equalsIgnoreCase("bottom") ) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if ( verbTop[0].equalsIgnoreCase("center") || verbTop[0].equalsIgnoreCase("middle") ) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else if ( verbTop[0].equalsIgnoreCase("topof") ) {
			if (verbTop.length >= 2 && verbTop[1] != null) layoutParams.addRule(RelativeLayout.ABOVE, javaView.getViewUniqueId(verbTop[1]));
		} else if ( verbTop[0].equalsIgnoreCase("bottomof") ) {
			if (verbTop.length >= 2 && verbTop[1] != null) layoutParams.addRule(RelativeLayout.BELOW, javaView.getViewUniqueId(verbTop[1]));
		} else if ( verbTop[0].equalsIgnoreCase("aligntopof") ) {
			if (verbTop.length >= 2 && verbTop[1] != null) layoutParams.addRule(RelativeLayout.ALIGN_TOP, javaView.getViewUniqueId(verbTop[1]));
		} else if ( verbTop[0].equalsIgnoreCase("alignbottomof") ) {
			if (verbTop.length >= 2 && verbTop[1] != null) layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, javaView.getViewUniqueId(verbTop[1]));
		}
		// The result can carry one horizontal and one vertical rule. left "right" with top
		// "bottomof/header" puts the view at the parent's right edge, below the header view.
		return layoutParams;
	}
	
}
