/*
 * Binds side menu entries into list_item_side_menu rows. Each row gets an icon loaded through
 * Picasso, the item name, and a background that reflects whether the item is enabled and selected.
 * bindView first sets the background from isStatus and isSelected, then requests the icon, then
 * applies the theme's text style and primary-color tint. The Context field, which setContext can
 * replace, feeds both the background drawables and the Picasso calls.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

public class SideMenuBinder extends ViewBinder<SideMenuItem> {

    private Context context;
    private View.OnClickListener listener;

    public SideMenuBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_side_menu);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(SideMenuItem entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Order matters here. The selection block below writes the background only for enabled
        // items, so disabled items keep the darkened background.
        if(!entity.isStatus()){
            // setBackground exists from API 16 on. Older releases use the deprecated
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.linDisabledParent.setBackground(ContextCompat.getDrawable(getContext(),R.color.colorSemiTransparentBlackDark));
            } else {
                holder.linDisabledParent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.color.colorSemiTransparentBlackDark));
            }
        }

        // There are three outcomes. Enabled and selected gets the theme accent color, and enabled
        // and unselected gets a transparent background. Disabled keeps what the block above set,
        // whatever isSelected says.
        if (entity.isStatus() && entity.isSelected()) {
            if (Build.VERSION.SDK_INT >= 16) {
                BaseApplication.themeManager.applyAccentColor(holder.linDisabledParent);
            } else {
                BaseApplication.themeManager.applyAccentColor(holder.linDisabledParent);
            }
        } else if (entity.isStatus()) {

            if (Build.VERSION.SDK_INT >= 16) {
                holder.linDisabledParent.setBackground(ContextCompat.getDrawable(getContext(),R.color.colorTransparent));
            } else {
                holder.linDisabledParent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.color.colorTransparent));
            }
        }

        // An image resource id above 0 takes priority over the URL; an id of 0 or less falls back
        // to getImageUrl. The placeholder shows until the load finishes. Any exception is printed
        // and swallowed, so the name and styling below are still applied.
        try {
            if (Utilities.picasso(context)!=null){
                if(entity.getImageResource()>0){
                    Utilities.picasso(context).load(entity.getImageResource()).placeholder(R.drawable.ic_min_circle).into(holder.iconsLeftMenu);
                }else{
                    Utilities.picasso(context).load(entity.getImageUrl()).placeholder(R.drawable.ic_min_circle).into(holder.iconsLeftMenu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtMenuName.setText(entity.getAppMenuItemName());

        BaseApplication.themeManager.applyB1TextStyle(holder.txtMenuName);
        BaseApplication.themeManager.applyIconsColorFilter(holder.iconsLeftMenu,BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtMenuName);


    }

    protected static class ViewHolder extends BaseViewHolder {
        ImageView iconsLeftMenu;
        TextView txtMenuName;
        LinearLayout linRoot,linDisabledParent;


        ViewHolder(View v) {
            iconsLeftMenu= (ImageView) v.findViewById(R.id.iconsLeftMenu);
            txtMenuName= (TextView) v.findViewById(R.id.txtMenuName);
            linRoot= (LinearLayout) v.findViewById(R.id.linRoot);
            linDisabledParent= (LinearLayout) v.findViewById(R.id.linDisabledParent);
        }

    }

    /**
     * Returns the context used for the background drawables. setContext replaces it for later
     * binds, including the Picasso calls.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
