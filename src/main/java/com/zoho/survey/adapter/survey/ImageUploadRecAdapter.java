/*
 * Drives an image picker grid. Position 0 is an upload tile that asks the hosting activity to
 * check camera permission. Positions 1 to n show the image ids in imagesIdList, loaded from URLs
 * built from portal, department and image id. Selection is held as an image id, not a position:
 * getSelectedIndex maps the id back to its list index, and the adapter position is that index plus
 * one. setImagesIdList swaps the list without notifying, so the caller must trigger a refresh.
 */
package com.zoho.survey.adapter.survey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.R;
import com.zoho.survey.activity.builder.MultipleChoiceOptionsActivity;
import com.zoho.survey.common.view.view.CustomTextView;
import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;
import com.zoho.survey.util.common.ImageLoadingUtils;
import com.zoho.survey.util.volley.ApiBuilder;

import org.json.JSONArray;

public class ImageUploadRecAdapter extends RecyclerView.Adapter {
    public MultipleChoiceOptionsActivity activity;

    public LayoutInflater inflater;
    /**
     * Takes the old position before setSelectedId changes the id that getSelectedIndex searches
     * for. If id "b" sits at index 2, position 3 is refreshed; with nothing selected, -1 + 1 = 0
     * refreshes the upload tile.
     */
    View.OnClickListener imageClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int oldSelectedIndex = getSelectedIndex() + 1;
                setSelectedId(view.getTag(R.id.option_id).toString());
                // Marks the clicked row directly instead of rebinding it; only the previous row is
                // notified.
                view.setSelected(true);
                notifyItemChanged(oldSelectedIndex);
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };
    View.OnClickListener openGalleryClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                activity.checkInitCameraPermission();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        }
    };

    private final boolean isSearchMode = false;
    private String selectedId = null;


    /**
     * JSON array of image id strings; index i is shown at adapter position i + 1.
     */
    public JSONArray imagesIdList = new JSONArray();

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int zs_PORTAL_IMAGE_ITEM = 0;
    private final int zs_UPLOAD_IMAGE = 1;
    private String portalId;
    private String departmentId;

    private boolean isShared = false;

    public ImageUploadRecAdapter(MultipleChoiceOptionsActivity viewQnsActivity, boolean isShared, final String portalId,
                                 final String departmentId, JSONArray iconImagesIdList, String selectedId) {
        this.activity = viewQnsActivity;
        inflater = (LayoutInflater) viewQnsActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        imagesIdList = iconImagesIdList;
        this.departmentId = departmentId;
        this.portalId = portalId;
        this.isShared = isShared;
        this.selectedId = selectedId;
    }

    public ImageUploadRecAdapter() {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ImageListItemViewHolder) {
                try {
                    // Shifts by one because position 0 is the upload tile. optString yields an
                    // empty string for an index past the end.
                    setImageItemData(imagesIdList.optString(position - 1), (ImageListItemViewHolder) holder, position - 1);
                } catch (Exception ex) {
                    LoggerUtil.logException(ex);
                }
            } else if (holder instanceof UploadImageViewHolder) {
                setOpenGalleryData((UploadImageViewHolder) holder);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setImagesIdList(JSONArray imagesIdList) {
        this.imagesIdList = imagesIdList;
    }

    public boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public static class ImageListItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItem;
        LinearLayout imageItemParent;

        public ImageListItemViewHolder(View itemView, boolean isShared) {
            super(itemView);
            initializeViewHolder(itemView, isShared);
        }

        public void initializeViewHolder(View itemView, boolean isShared) {
            try {
                imageItemParent = itemView.findViewById(R.id.image_item_parent);
                imageItem = itemView.findViewById(R.id.portal_image_item);

            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
    }

    public void setImageItemData(String imageId, final ImageListItemViewHolder holder, int position) {
        try {
            final String imageURL = ApiBuilder.INSTANCE.getImageWithBaseUrl(portalId, departmentId, imageId);
            // The untyped tag holds the list index, and the option_id tag holds the id that
            // imageClickLis reads back on click.
            holder.imageItemParent.setTag(position);
            holder.imageItemParent.setTag(R.id.option_id, imageId);
            holder.imageItemParent.setTag(R.id.imageURL, imageURL);
            holder.imageItemParent.setOnClickListener(imageClickLis);
            // Selection is recomputed on every bind so a recycled holder never keeps a stale
            // highlight; a null or empty selectedId selects nothing.
            holder.imageItemParent.setSelected(!StringUtils.isEmpty(selectedId) && selectedId.equals(imageId));
            // Shows the placeholder drawable while loading and the failed drawable if loading
            // fails.
            ImageLoadingUtils.setBitmapImage(activity, imageURL, holder.imageItem, R.drawable.ic_image_failed, R.drawable.ic_image_placeholder, null, false);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void setOpenGalleryData(UploadImageViewHolder holder) {
        try {
            holder.imageItemParent.setVisibility(View.VISIBLE);
            holder.imageItemParent.setOnClickListener(openGalleryClickLis);

        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public void deselectOldImage() {
        try {
            // Computed before the id is cleared, since afterwards getSelectedIndex would return
            // -1.
            int oldSelectedIndex = getSelectedIndex() + 1;
            setSelectedId(null);
            // Refreshes the old position and the one before it. With index 2 selected, positions 2
            // and 3 are redrawn; with nothing selected, position 0 is refreshed twice.
            notifyItemChanged(oldSelectedIndex == 0 ? 0 : oldSelectedIndex - 1);
            notifyItemChanged(oldSelectedIndex);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public int getSelectedIndex() {
        try {
            // A linear scan that returns the first matching index. An empty selectedId or an empty
            // list gives -1.
            for (int i = 0; i < imagesIdList.length(); i++) {
                if (!StringUtils.isEmpty(selectedId) && imagesIdList.optString(i).equals(selectedId)) {
                    return i;
                }
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // The + 1 is the upload tile, so the count is at least 1 even with a null list.
        return (imagesIdList != null ? imagesIdList.length() : 0) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            if (viewType == zs_PORTAL_IMAGE_ITEM) {

                View portalImageItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portal_image_item, parent, false);
                return new ImageListItemViewHolder(portalImageItem, isShared);
            } else if (viewType == zs_UPLOAD_IMAGE) {
                View portalImageUpload = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.upload_image_item_layout, parent, false);
                return new UploadImageViewHolder(portalImageUpload);
            }
        } catch (Exception ex) {
            LoggerUtil.logException(ex);
        }
        // Reached only if inflation throws or the view type is unknown; getItemViewType produces
        // just the two handled types.
        return null;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the upload tile; every other position is an image.
        return position == 0 ? zs_UPLOAD_IMAGE : zs_PORTAL_IMAGE_ITEM;
    }

    public class UploadImageViewHolder extends RecyclerView.ViewHolder {
        CustomTextView uploadImageText;
        LinearLayout imageItemParent;

        public UploadImageViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                imageItemParent = itemView.findViewById(R.id.image_item_parent);
                uploadImageText = itemView.findViewById(R.id.upload_image_item);
            } catch (Exception ex) {
                LoggerUtil.logException(ex);
            }
        }
    }


}
