/*
 * Fills one information row. It tints the flag image with the type's RGB colour, picks the name
 * for the given language, and loads a description string resource found by the name "information_"
 * plus the type id. If that resource is missing or the lookup throws, the row is hidden.
 */
package calendar.etnet.com.base_app.InformationPage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.EventType;

import res.IdRes;
import res.LayoutRes;

class InformationItemViewHolder extends RecyclerView.ViewHolder{

    private View rootView;
    private ImageView flagImage;
    private TextView nameText;
    private TextView descriptionText;

    InformationItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.information_item, parent, false));
        rootView = itemView;
        flagImage = rootView.findViewById(IdRes.flag_image);
        nameText = rootView.findViewById(IdRes.name_text);
        descriptionText = rootView.findViewById(IdRes.description_text);
    }

    void bind(String language, EventType type) {

        // Each view may be null if the item layout lacks that id, so each step is skipped on its
        // own.
        if (flagImage != null) {
            // Changes the flag to the correct colour
            ImageViewCompat.setImageTintList(flagImage, ColorStateList.valueOf(Color.rgb(type.getColorRed(),
                    type.getColorGreen(), type.getColorBlue())));
        }

        if (nameText != null) {
            // "tc" and "sc" are matched case-insensitively. Any other value, including null, falls
            // back to the English name.
            if ("tc".equalsIgnoreCase(language)){
                nameText.setText(type.getDisplayTc());
            } else if ("sc".equalsIgnoreCase(language)){
                nameText.setText(type.getDisplaySc());
            } else {
                nameText.setText(type.getDisplayEn());
            }
        }

        if (descriptionText != null) {
            Context context = descriptionText.getContext();
            // Returning here leaves the row's visibility as it was from its previous bind.
            if (context == null) return;
            try {
                // Rows without a matching description string are hidden
                int resId = context.getResources().getIdentifier("information_" + type.getTypeId(), "string", context.getPackageName());
                // getIdentifier returns 0 when no resource has that name. For example, type id 2
                // looks up information_2, and if it is absent the row is hidden.
                if (resId > 0) {
                    descriptionText.setText(resId);
                    // Visibility is set back to VISIBLE because holders are reused. A row hidden
                    // for an earlier type would otherwise stay gone.
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                rootView.setVisibility(View.GONE);
            }
        }
    }
}
