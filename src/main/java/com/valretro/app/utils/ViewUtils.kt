/*
 * Fills a RadioGroup with RadioButtons inflated from a layout chosen per screen, and loads a
 * blurred image into an ImageView. Each add method builds one RadioGroup.LayoutParams with margins
 * from QUtils.dip2px, reuses it for every button, and then inflates, labels and adds one button
 * per list entry. The id and tag set on each button let callers map a checked button back to a
 * list position or item field. Some methods also pre-check a button. setImageBgVague loads the
 * bitmap through Glide, blurs it and only then shows it.
 */
package com.valretro.app.utils

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valretro.app.R
import com.valretro.app.bean.FlowTag
import com.valretro.app.bean.TypeBean
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.ui.view.BlurUtils

class ViewUtils {
    /**
     * Everything lives in the companion, so callers use ViewUtils.addHomeMenu(...) and so on
     * without an instance.
     */
    companion object {

        /**
         * Labels come straight from list, id and tag are both the position, and the button at
         * rgIndex is checked; an rgIndex outside list.indices leaves nothing checked.
         */
        fun addClassifyType(
            rg: RadioGroup,
            list: List<String>,
            rgIndex: Int = 0
        ) {
            // 8 is View.GONE, so an empty list hides the group; the loop below then adds nothing.
            // Nothing here makes the group visible again for a later non-empty list.
            if (list.isEmpty()) {
                rg.visibility = 8
            }
            val rgParams =
                RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
            val left = QUtils.dip2px(rg.context, 2f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 2f)
            // The bottom margin stays 0 because it is passed as a literal, not as a dip2px value.
            rgParams.setMargins(left, top, right, 0)
            for (index in list.indices) {
                val radioButton =
                    LayoutInflater.from(rg.context)
                        .inflate(R.layout.classify_type_button, null) as RadioButton
                radioButton.id = index
                radioButton.text = list[index]
                radioButton.tag = index
                rg.addView(radioButton, rgParams)
                // The button is checked after addView, so the RadioGroup treats it as the group's
                // checked id and unchecks any other.
                if (index == rgIndex) {
                    radioButton.isChecked = true
                }
            }
        }

        /**
         * Each button is a fixed 96 by 28 dp, no button is pre-checked, and the tag holds the
         * title text rather than the position.
         */
        fun addFeedbackTypeButton(rg: RadioGroup, list: MutableList<FlowTag>) {
            val rgParams =
                RadioGroup.LayoutParams(
                    QUtils.dip2px(rg.context, 96f),
                    QUtils.dip2px(rg.context, 28f)
                )
            rgParams.leftMargin = 20
            val left = QUtils.dip2px(rg.context, 10f)
            val top = QUtils.dip2px(rg.context, 10f)
            val right = QUtils.dip2px(rg.context, 10f)
            rgParams.setMargins(left, top, right, 0)
            for (item in list) {
                val radioButton =
                    LayoutInflater.from(rg.context)
                        .inflate(R.layout.feedback_type_button, null) as RadioButton
                // The view id is FlowTag.id, not the position, so the group's checked id is the
                // feedback type's own id.
                radioButton.id = item.id
                radioButton.text = item.title
                radioButton.tag = item.title
                rg.addView(radioButton, rgParams)
            }
        }

        /**
         * All margins are zero, id and tag are the position, and no button starts checked.
         */
        fun addHomeMenu(rg: RadioGroup, list: MutableList<TypeBean>) {
            val rgParams =
                RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
            val left = QUtils.dip2px(rg.context, 0f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 0f)
            rgParams.setMargins(left, top, right, 0)
            for (index in list.indices) {
                val radioButton =
                    LayoutInflater.from(rg.context).inflate(R.layout.home_menu_button, null) as RadioButton
                radioButton.id = index
                radioButton.text = list[index].name
                radioButton.tag = index
                rg.addView(radioButton, rgParams)
            }

        }

        /**
         * The id is the position but the tag is TypeBean.id, so a caller reads the type id from
         * the tag. With an empty list no button is checked.
         */
        fun addRankingMenu(rg: RadioGroup, list: MutableList<TypeBean>) {
            val rgParams =
                RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
            val left = QUtils.dip2px(rg.context, 15f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 0f)
            rgParams.setMargins(left, top, right, 0)
            for (index in list.indices) {
                val radioButton =
                    LayoutInflater.from(rg.context).inflate(R.layout.ranking_menu_button, null) as RadioButton
                radioButton.id = index
                radioButton.text = list[index].name
                radioButton.tag = list[index].id
                rg.addView(radioButton, rgParams)
                if (index == 0) {
                    radioButton.isChecked = true
                }
            }

        }

        /**
         * Square 45 by 45 dp buttons with 10 dp on each side; id and tag are the position and
         * nothing is pre-checked.
         */
        fun addStarButton(rg: RadioGroup, list: MutableList<String>) {
            val rgParams =
                RadioGroup.LayoutParams(
                    QUtils.dip2px(rg.context, 45f),
                    QUtils.dip2px(rg.context, 45f)
                )
            val left = QUtils.dip2px(rg.context, 10f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 10f)
            rgParams.setMargins(left, top, right, 0)
            for (index in list.indices) {
                val radioButton =
                    LayoutInflater.from(rg.context).inflate(R.layout.star_menu_button, null) as RadioButton
                radioButton.id = index
                radioButton.text = list[index]
                radioButton.tag = index
                rg.addView(radioButton, rgParams)
            }
        }

        /**
         * Only list.size is used here. Labels are one-based chapter numbers, not bean fields,
         * while id and tag stay zero-based.
         */
        fun addVideoChapter(rg: RadioGroup, list: MutableList<VideoChapterBean>) {
            val rgParams =
                RadioGroup.LayoutParams(
                    QUtils.dip2px(rg.context, 45f),
                    QUtils.dip2px(rg.context, 45f)
                )
            val left = QUtils.dip2px(rg.context, 10f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 0f)
            rgParams.setMargins(left, top, right, 0)
            var index = 0
            while (index < list.size) {
                val radioButton =
                    LayoutInflater.from(rg.context).inflate(R.layout.vod_chapter_menu_button, null) as RadioButton
                radioButton.id = index
                // Numbers below 10 get a leading zero: index 0 gives "01", index 8 gives "09",
                // index 9 gives "10", and index 99 gives "100".
                radioButton.text = if (index + 1 < 10) "0" + (index + 1) else (index + 1).toString()
                radioButton.tag = index
                rg.addView(radioButton, rgParams)

                index++
            }
        }

        /**
         * Full-width buttons with a 15 dp left margin; id and tag are the position and nothing is
         * pre-checked.
         */
        fun addVideoSource(rg: RadioGroup, list: MutableList<String>) {
            val rgParams =
                RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )

            val left = QUtils.dip2px(rg.context, 15f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 0f)
            rgParams.setMargins(left, top, right, 0)
            for (index in list.indices) {
                val radioButton =
                    LayoutInflater.from(rg.context).inflate(R.layout.vod_source_menu_button, null) as RadioButton
                radioButton.id = index
                radioButton.text = list[index]
                radioButton.tag = index
                rg.addView(radioButton, rgParams)
            }
        }

        /**
         * Full-width buttons with a fixed 45 dp height. The button at mIndex is checked before it
         * is added, and RadioGroup.addView records a child that arrives already checked. An mIndex
         * outside the list leaves none checked.
         */
        fun addVideoSourceButton(rg: RadioGroup, list: MutableList<String>, mIndex: Int) {
            val rgParams =
                RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    QUtils.dip2px(rg.context, 45f)
                )
            val left = QUtils.dip2px(rg.context, 10f)
            val top = QUtils.dip2px(rg.context, 0f)
            val right = QUtils.dip2px(rg.context, 10f)
            rgParams.setMargins(left, top, right, 0)
            for (index in list.indices) {
                val radioButton =
                    LayoutInflater.from(rg.context).inflate(R.layout.video_source_menu_button, null) as RadioButton
                radioButton.id = index
                radioButton.text = list[index]
                radioButton.tag = index
                if (index == mIndex) {
                    radioButton.isChecked = true
                }
                rg.addView(radioButton, rgParams)
            }
        }

        /**
         * The load runs asynchronously, so the view keeps its current image until the bitmap is
         * ready. If the load fails, onResourceReady is not called and the view stays unchanged.
         */
        fun setImageBgVague(imageView: ImageView, url: String) {
            Glide.with(imageView.context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The decoded bitmap is passed to BlurUtils.blur with 25f. When blur returns
                    // null the view is left as it was, not given the unblurred image.
                    val bitmap = BlurUtils.blur(imageView.context, resource, 25f)
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            })

        }
    }

}
