/*
 * Shows a scrolling list with a header row, one card per entry of the apps list and a closing
 * rate-us row, and sends taps to the app store. getItemViewType and onCreateViewHolder agree on
 * three view types (0 header, 1 app card, 2 rate-us), and onBindViewHolder tells them apart by
 * holder class, shifting card positions down by one because of the header. Whether the rate-us row
 * was ever tapped is kept both in a field and in default shared preferences, so its attention
 * animation stops for good after the first tap, even across restarts.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;
import app.util.AppConstants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import pl.zenteno.android.fitman.R;

/**
 * Adapter class for displaying list of other available FitHealth apps
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Preference key, prefixed with the app package name; it holds true once the rate-us row has
     * been tapped and is never reset by this class.
     */
    public static final String RATE_US_CLICKED_KEY = AppConstants.packageName + ".is_rate_us_clicked";
    private Context context;
    private ArrayList<AppInfo> apps;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Animation rateUsAnimation;
    /**
     * Loaded from preferences in the constructor and set true on the first tap; while it is false,
     * every bind of the rate-us row restarts its animation.
     */
    private boolean rateUsClicked = false;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.apps = apps;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Options for the shared image loader: results cached in memory and on disk, with a
        // placeholder drawable shown while an image loads and full-colour ARGB_8888 bitmaps.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.pakiet01_fitwoman)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // Loaded once and shared by every bind of the rate-us row, which is why it is reset before
        // each start.
        rateUsAnimation = AnimationUtils.loadAnimation(context, R.anim.anim);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();

        rateUsClicked = preferences.getBoolean(RATE_US_CLICKED_KEY, false);
    }

    @Override
    public int getItemCount() {
        // Two extra rows wrap the list: the header at position 0 and the rate-us row after the
        // last app, so 3 apps give a count of 5.
        return apps.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to the app card type; for 3 apps, positions 0 to 4 give types 0, 1, 1, 1, 2.
        int type = 1;

        if (position == 0) {
            type = 0;
        } else if (position == apps.size() + 1) {
            type = 2;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            // Card positions start at 1 because position 0 is the header, so position 1 shows
            // apps.get(0).
            final AppInfo app = apps.get(position - 1);
            AppViewHolder h = (AppViewHolder) holder;

            h.appName.setText(app.getName());
            h.description.setText(app.getDescription());

            // Looks up the icon drawable by the name stored in the model; getIdentifier yields 0
            // when no drawable has that name.
            int resId = context.getResources().getIdentifier(app.getIcon(), "drawable", context.getPackageName());
            // The background string must be in a form Color.parseColor accepts, such as "#RRGGBB";
            // any other string makes it throw IllegalArgumentException.
            int color = Color.parseColor(app.getBackground());

            h.background.setBackgroundColor(color);
            h.icon.setImageResource(resId);

            // Only entries with a non-empty package name get a working button; the others are
            // disabled and labelled as coming soon. Both branches set the text and enabled state
            // because recycled holders may carry the other state.
            if (app.getPackageName() != null && !app.getPackageName().isEmpty()) {
                h.downloadButton.setText(R.string.download_caps);
                h.downloadButton.setEnabled(true);
                h.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tries the store app's market URI first; if no activity handles it,
                            // it falls back to the web page for the same package. NEW_TASK is set
                            // because the context may not be an activity.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
            } else {
                h.downloadButton.setEnabled(false);
                h.downloadButton.setText(R.string.app_available_soon);
            }

        } else if (holder instanceof RateUsViewHolder){
            // The animation plays only until the first tap; fill-after keeps the view at the
            // animation's end state instead of snapping back.
            if (!rateUsClicked) {
                rateUsAnimation.reset();
                rateUsAnimation.setFillAfter(true);
                RelativeLayout layout = ((RateUsViewHolder) holder).rateUsLayout;
                if (layout != null) {
                    layout.startAnimation(rateUsAnimation);
                }
            }

            ((RateUsViewHolder) holder).rateUsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap stores the flag, written asynchronously by apply, and
                    // stops the animation on this row; later taps skip straight to opening the
                    // store.
                    if (!rateUsClicked) {
                        rateUsClicked = true;
                        editor
                            .putBoolean(RATE_US_CLICKED_KEY, true)
                            .apply();
                        ((RateUsViewHolder) holder).rateUsLayout.clearAnimation();
                    }

                    try {
                        // Opens the store page of this app itself, whose package name comes from a
                        // string resource, with the same web fallback as the app cards.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getString(R.string.package_name))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + context.getString(R.string.package_name))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 0 or 2 falls through to the app card layout.
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_fit_health_header, viewGroup, false);
                holder = new HeaderViewHolder(v);
                break;
            }

            case 2: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_rate_us, viewGroup, false);
                holder = new RateUsViewHolder(v);
                break;
            }

            case 1:
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_fit_health_app, viewGroup, false);
                holder = new AppViewHolder(view);
                break;
            }
        }
        return holder;
    }

    /**
     * Looks up the card's child views once per inflated card so binding only has to fill them.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout background;
        ImageView icon;
        TextView appName;
        TextView description;
        Button downloadButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            appName = (TextView) itemView.findViewById(R.id.tv_app_name);
            description = (TextView) itemView.findViewById(R.id.tv_description);

            downloadButton = (Button) itemView.findViewById(R.id.btn_download);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            background = (RelativeLayout) itemView.findViewById(R.id.rl_background);
        }
    }

    public static class RateUsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rateUsLayout;

        public RateUsViewHolder(View itemView) {
            super(itemView);
            rateUsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rate_us);
        }
    }

    /**
     * The header row has nothing to bind; its content comes entirely from its layout.
     */
    public static class HeaderViewHolder extends  RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
