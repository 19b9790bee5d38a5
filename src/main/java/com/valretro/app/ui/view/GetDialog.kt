/*
 * Builds and shows the app's modal popups, plus one platform AlertDialog, for a given Activity.
 * Each helper inflates a layout and styles its root with rounded drawables. It then wires click
 * listeners that are handed the PopupWindow and the caller's callback, sizes the window and shows
 * it over the activity's decor view. Most helpers first dim the activity with
 * QUtils.setBackgroundAlpha(0.7f) and attach MyDismiss or MyOnDismissListener, which set the alpha
 * back to 1 when the popup is dismissed, so dimming and restoring are paired through the dismiss
 * listener. Results reach callers through the nested OnClick interface as an int position, while
 * shareTextCopy handles the clipboard and app launch for the share menu.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.FlowTag
import com.valretro.app.inf.OnClickResultList
import com.valretro.app.inf.OnOkCommit
import com.valretro.app.other.SpaceItemDecoration
import com.valretro.app.ui.adapter.CheckRuleAdapter
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenSizeUtils
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.ToastUtils

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds no instance state. Every helper lives in the companion object, and each call builds a
 * fresh PopupWindow or AlertDialog, so nothing is shared between two open popups.
 */
class GetDialog {


    /**
     * Members are called statically as GetDialog.name(...). The activity passed in must already
     * have its window attached, because showAtLocation uses its decor view's window token.
     */
    companion object {

        /**
         * 标题消息弹窗
         */
        fun titleMessageWindow(activity: Activity, title: String?, message: String?, btNames: Array<String>?, click: OnClick?, operation: Boolean) {
            // Dims the activity before anything is shown. The MyOnDismissListener attached below
            // undoes this when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val btConfirm: TextView
            val btCancel: TextView
            val layoutRoot: LinearLayout
            val tvTile: TextView
            val tvMessage: TextView
            // Inflated with a null parent, so the root's layout_width and layout_height are
            // ignored. The real size comes from the width and height set on the PopupWindow
            // further down.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_title_message, null)
            val popupWindow = PopupWindow(view)
            tvTile = view.findViewById(R.id.dialogTitle_title)
            tvMessage = view.findViewById(R.id.dialogTitle_message)
            btConfirm = view.findViewById(R.id.dialogTitle_submit)
            btCancel = view.findViewById(R.id.dialogTitle_cancel)
            layoutRoot = view.findViewById(R.id.dialogTitle_layout_root)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            tvTile.text = title
            tvMessage.text = message
            // When btNames is non-null it must hold at least two entries: index 0 labels confirm
            // and index 1 labels cancel. A null array keeps the labels defined in the layout.
            if (btNames != null) {
                btConfirm.text = btNames[0]
                btCancel.text = btNames[1]
            }
            FontUtils.setTextBold(btConfirm)
            FontUtils.setTextBold(tvTile)
            // Both buttons receive the same popup, operation flag and callback. The listener
            // classes decide which button reports what, so the two must stay consistent with each
            // other.
            btConfirm.setOnClickListener(TitleMessageWindowClickIfNotOperation(popupWindow, operation, click))
            btCancel.setOnClickListener(TitleMessageWindowClickIfOperation(popupWindow, operation, click))
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            // Leaves a 100 dp margin split across both sides. For example, on a 1080 px wide
            // screen where 100 dp converts to 300 px, the popup is 780 px wide.
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 100f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // Being focusable, with the non-null background set next, lets the back key and
            // outside taps dismiss the popup, which in turn fires the alpha restore.
            popupWindow.isFocusable = true
            // A transparent window background lets the rounded white root drawable define the
            // visible shape.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            // Centred on the decor view. The -1, -1 values are pixel offsets from the centred
            // position, not sizes.
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -1)
        }

        /**
         * 清除阅读记录弹窗
         */
        fun clearReadHistoryWindow(activity: Activity, message: String?, click: OnClick?, operation: Boolean) {
            // Same dim-then-restore pairing as the other helpers; MyOnDismissListener at dismiss
            // undoes it.
            QUtils.setBackgroundAlpha(0.7f, activity)

            val cancel: TextView

            val submit: TextView

            val layoutRoot: ConstraintLayout
            val tvMessage: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_clear_message, null)
            val popupWindow = PopupWindow(view)
            tvMessage =  view.findViewById<TextView>(R.id.dialogTitle_message)
            submit = view.findViewById(R.id.dialogTitle_submit)
            cancel = view.findViewById(R.id.dialogTitle_cancel)
            layoutRoot = view.findViewById(R.id.dialogTitle_layout_root)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            // The cancel button gets its own rounded white drawable, separate from the root
            // background.
            cancel.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            tvMessage.text = message
            submit.setOnClickListener(ClearReadHistoryConfirmListener(popupWindow, operation, click))
            cancel.setOnClickListener(ClearReadHistoryCancelListener(popupWindow, operation, click))
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            // Only a 32 dp total margin, so this popup is close to full width. Gravity.BOTTOM
            // below anchors it to the bottom edge.
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 32f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, -1, -1)
        }

        /**
         * 启动app提示
         */
        fun startAppNoticePop(activity: Activity, hint: String) {
            QUtils.setBackgroundAlpha(0.7f, activity)
            val layoutRoot: ConstraintLayout
            val tvHint: TextView
            val ivClone: ImageView
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_start_notice, null)
            val popupWindow = PopupWindow(view)
            // The popup is wrapped in a mutable holder and handed to the close listener, instead
            // of the popup itself.
            val popupWindowRef = AtomicReference<PopupWindow?>(popupWindow)
            tvHint = view.findViewById(vipys.xcapp.apk.R.id.tv_content)
            ivClone = view.findViewById(vipys.xcapp.apk.R.id.iv_clone)
            layoutRoot = view.findViewById(R.id.layout_root)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            tvHint.text = hint
            ivClone.setOnClickListener(StartAppNoticeCloseListener(popupWindowRef))
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            // MATCH_PARENT in both directions makes the popup cover the whole window. The layout's
            // own content decides where the visible card sits.
            popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.height = LinearLayout.LayoutParams.MATCH_PARENT
            // Not focusable, so the popup does not take the back key or key events. Those stay
            // with the activity underneath.
            popupWindow.isFocusable = false
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -1)
        }

        /**
         * label 选择弹出
         */
        fun labelSelectPop(activity: Activity, list: MutableList<FlowTag>, onclick: OnClickResultList) {
            // Dims the activity. The MyDismiss listener attached below restores full alpha on
            // dismiss.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val rgFlow: FlowTagLiveList
            val layoutRoot: ConstraintLayout
            val tvCancel: TextView
            val tvSubmit: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_label_select, null)
            val popupWindow = PopupWindow(view)
            layoutRoot = view.findViewById(vipys.xcapp.apk.R.id.root_layout)
            rgFlow = view.findViewById(vipys.xcapp.apk.R.id.rg_flow)
            tvCancel = view.findViewById(R.id.tv_cancel)
            tvSubmit = view.findViewById(vipys.xcapp.apk.R.id.tv_confirm)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 13, R.color.white)
            tvCancel.background = QUtils.getGradientDrawable(activity, 21, R.color.color_f3)
            tvSubmit.background = QUtils.getGradientDrawable(activity, 21, R.color.theme_color)
            // Fills the flow view with the given tags, each inflated from item_book_label.
            rgFlow.setTags(list, R.layout.item_book_label)
            // Starts as an empty list and is shared by the tag click listener and the confirm
            // listener. Because both hold the same reference, confirm sees whatever selections the
            // taps have recorded.
            val selectedData = AtomicReference<MutableList<String>?>(ArrayList())
            rgFlow.setOnItemClickListener(LabelSelectTagClickListener(selectedData, activity))
            tvCancel.setOnClickListener(LabelSelectCancelListener(popupWindow))
            tvSubmit.setOnClickListener(LabelSelectConfirmListener(popupWindow, onclick, selectedData))
            // MyDismiss has the same body as MyOnDismissListener; either one restores alpha 1.
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 100f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // Not focusable, unlike most of the centred popups, so the popup does not claim the
            // back key.
            popupWindow.isFocusable = false
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -2)
        }
/**
 * 常用确定取消弹窗
 */
fun commonConfirmPop(activity: Activity, title: String, textHint: String, onclick: OnClick) {
    // Dims the activity. MyDismiss restores it when the popup closes.
    QUtils.setBackgroundAlpha(0.7f, activity)
    val confirm: TextView
    val cancel: TextView
    val layoutRoot: LinearLayout
    val tvTile: TextView
    val tvContent: TextView
    // Reuses the same layout and view ids as titleMessageWindow. Renaming those ids affects both
    // helpers.
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_title_message, null)
    val popupWindow = PopupWindow(view)
    tvTile = view.findViewById(R.id.dialogTitle_title)
    tvContent = view.findViewById(R.id.dialogTitle_message)
    confirm = view.findViewById(R.id.dialogTitle_submit)
    cancel = view.findViewById(R.id.dialogTitle_cancel)
    layoutRoot = view.findViewById(R.id.dialogTitle_layout_root)
    layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
    // An empty title hides the title view with GONE, so it takes no space. Any other string,
    // including blank spaces, is shown as is.
    if (title != "") {
        tvTile.text = title
    } else {
        tvTile.visibility = View.GONE
    }

    tvContent.text = textHint
    cancel.setOnClickListener(CommonConfirmPopCancelListener(popupWindow, onclick))
    FontUtils.setTextBold(confirm)
    FontUtils.setTextBold(tvTile)
    confirm.setOnClickListener(CommonConfirmPopConfirmListener(popupWindow, onclick))
    popupWindow.setOnDismissListener(MyDismiss(activity))
    popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 100f)
    // MATCH_PARENT height here, unlike the WRAP_CONTENT used by most other helpers, so the popup
    // window fills the full height.
    popupWindow.height = LinearLayout.LayoutParams.MATCH_PARENT
    // Not focusable, so the back key goes to the activity rather than to this popup.
    popupWindow.isFocusable = false
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    popupWindow.animationStyle = R.style.sign_pop_anim
    popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -1)
}
        /**
         * 获取用户权限
         */
        fun getUserPermissionHint(activity: Activity, onClick: OnClick) {
            // Dims the activity. MyOnDismissListener restores it on dismiss.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val confirm: TextView

            val cancel: TextView
            val layoutRoot: LinearLayout
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_permission, null)
            val popupWindow = PopupWindow(view)
            confirm = view.findViewById(R.id.dialogTitle_submit)
            cancel = view.findViewById(R.id.dialogTitle_cancel)
            layoutRoot = view.findViewById(R.id.dialogTitle_layout_root)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            confirm.setOnClickListener(UserPermissionHintConfirmListener(popupWindow, onClick))
            // The cancel listener gets only the popup, not the callback.
            cancel.setOnClickListener(UserPermissionHintCancelListener(popupWindow))
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            // A 76 dp total side margin, slightly wider than the 100 dp used by the other centred
            // popups.
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 76f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -1)
        }
        /**
         * Shows a platform AlertDialog rather than a popup, and does not dim the background. A
         * null activity returns without showing anything.
         */
        fun IsOperation(activity: Activity?, title: String, suretext: String?, click: OnClick) {
            if (activity == null) {
                return
            }
            val dialog: Dialog
            val builder = AlertDialog.Builder(activity)
            // An empty title skips setTitle, so the dialog has no title area at all.
            if (title.length != 0) {
                builder.setTitle(title)
            }
            builder.setMessage(suretext)
            // Button labels come from string resources. The confirm listener receives the caller's
            // callback; the cancel listener is passed without it.
            builder.setNegativeButton(activity.resources.getString(R.string.splashactivity_cancle), IsOperationCancelListener)
            builder.setPositiveButton(activity.resources.getString(R.string.public_sure), IsOperationConfirmListener(click))
            builder.create()
            // The dialog that is actually shown is the instance returned by this create() call.
            dialog = builder.create()
            dialog.show()

        }

        /**
         * 调整窗口背景透明度
         */
        fun backgroundAlpha(context: Activity, bgAlpha: Float) {
            // Works on the window's current attributes. The changes take effect only once they are
            // assigned back to the window at the end.
            val attributes = context.window.attributes
            attributes.alpha = bgAlpha
            // Exactly 1f clears FLAG_DIM_BEHIND, and any other value adds it. For example, 0.7f
            // both lowers the alpha and turns dimming on.
            if (bgAlpha == 1f) {
                context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            // Reassigning the attributes is the step that makes the window apply the new alpha.
            context.window.attributes = attributes
        }

        /**
         * 性别
         */
        fun sexChangeDialog(activity: Activity, choose: OnClick) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val man: TextView
            val girl: TextView
            val secrecy: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.pop_sex_window, null)
            val popupWindow = PopupWindow(view)
            man = view.findViewById(R.id.tv_man)
            girl = view.findViewById(R.id.tv_girl)
            secrecy = view.findViewById(R.id.tv_secrecy)
            // Male and female each get the popup and the callback. The secrecy option's listener
            // gets only the popup.
            man.setOnClickListener(SexChangeMaleListener(popupWindow, choose))
            girl.setOnClickListener(SexChangeFemaleListener(popupWindow, choose))
            secrecy.setOnClickListener(SexChangeCancelListener(popupWindow))
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.isFocusable = true
            popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Full width, anchored to the bottom edge with a -2 px vertical offset.
            popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, -1, -2)
        }

        /**
         * 更换头像
         */
        fun iconChangeDialog(activity: Activity, choose: OnClick) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val takePhoto: TextView
            val choosePhoto: TextView
            val cancel: TextView
            val layoutRoot: LinearLayout
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow, null)
            val popupWindow = PopupWindow(view)
            layoutRoot = view.findViewById(R.id.layout_root)
            takePhoto = view.findViewById(R.id.btn_camera)
            choosePhoto = view.findViewById(R.id.btn_photo)
            cancel = view.findViewById(vipys.xcapp.apk.R.id.btn_cancel)
            // Camera and gallery listeners receive the callback. The cancel listener gets only the
            // popup.
            takePhoto.setOnClickListener(IconChangeTakePhotoListener(popupWindow, choose))
            choosePhoto.setOnClickListener(IconChangeChoosePhotoListener(popupWindow, choose))
            cancel.setOnClickListener(IconChangeCancelListener(popupWindow))
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.isFocusable = true
            popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, -1, -2)
        }

        /**
         * 菜单弹出
         */
        fun readMenuDialog(activity: Activity, onClick: OnClick) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val cancel: TextView
            val layoutRoot: ConstraintLayout
            val view1: View
            val view2: View
            val view3: View
            val view4: View
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_read_menu, null)
            val popupWindow = PopupWindow(view)
            view1 = view.findViewById(R.id.readMenu_view1)
            view2 = view.findViewById(R.id.readMenu_view2)
            view3 = view.findViewById(R.id.readMenu_view3)
            view4 = view.findViewById(R.id.readMenu_view4)
            cancel = view.findViewById(R.id.readMenu_tv_cancel)
            // Each of the four menu rows has its own listener class but shares the same popup and
            // callback. Adding a row needs a new view id and a new listener.
            view1.setOnClickListener(ReadMenuFirstItemListener(popupWindow, onClick))
            view2.setOnClickListener(ReadMenuSecondItemListener(popupWindow, onClick))
            view3.setOnClickListener(ReadMenuThirdItemListener(popupWindow, onClick))
            view4.setOnClickListener(ReadMenuFourthItemListener(popupWindow, onClick))
            cancel.setOnClickListener(ReadMenuCancelListener(popupWindow))
            layoutRoot = view.findViewById(R.id.readMenu_root)
            // The root is looked up after the listeners are wired; only its background is set
            // here.
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, -1, -1)
        }

        /**
         * 签到奖励
         */
        fun signAwardPop(activity: Activity, goldNum: String, onclick: OnClick) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val gold: TextView
            val confirm: TextView
            val layoutRoot: ConstraintLayout
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_message, null)
            val popupWindow = PopupWindow(view)
            gold = view.findViewById(R.id.layout_gold)
            layoutRoot = view.findViewById(R.id.dialogTitle_layout_root)
            confirm = view.findViewById(R.id.sub_text)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            // The confirm button uses a 25 radius, making a pill shape in the theme colour.
            confirm.background = QUtils.getGradientDrawable(activity, 25, R.color.theme_color)
            // Builds the reward label from the given amount; for example, goldNum "20" yields
            // "+20金币". The string is not checked, so an empty value yields "+金币".
            gold.text = "+${goldNum}金币"
            confirm.setOnClickListener(SignAwardConfirmListener(popupWindow, onclick))
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 100f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -2)
        }

        /**
         * 隐私弹出
         */
        fun privateDialog(activity: Activity, onCommit: OnOkCommit) {
            // Dims the activity. Unlike the other dimming helpers, no dismiss listener is attached
            // in this method.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val title: TextView
            val content: TextView
            val linkYinsi: TextView
            val layout: View
            val ok: TextView
            val cancle: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.diaolog_privte, null)
            val popupWindow = PopupWindow(view)
            title = view.findViewById(R.id.dialog_privte_title)
            content = view.findViewById(R.id.dialog_privte_content)
            linkYinsi = view.findViewById(R.id.tv_privte_link)
            layout = view.findViewById(R.id.dialog_privte_layout)
            ok = view.findViewById(R.id.dialog_privte_ok)
            cancle = view.findViewById(R.id.dialog_privte_cancle)
            // The background is made by setButtonShape with a 10 dp radius converted to pixels,
            // rather than by getGradientDrawable.
            layout.background = QUtils.setButtonShape(QUtils.dip2px(activity, 10f), activity.getColor(R.color.white))
            //隐私协议(隐私政策,用户协议,友盟隐私政策)
            val style = SpannableStringBuilder()
            val appName = activity.resources.getString(R.string.app_name)
            val privteContentLink = activity.resources.getString(R.string.user_privte_show_link)
            val CONTENT = activity.resources.getString(R.string.user_privte_content)
            // The content resource must contain two format placeholders; both are filled with the
            // app name.
            val fixedHello = String.format(CONTENT, appName, appName)
            content.text = fixedHello
            // The link text is appended first, so indices found in privteContentLink map directly
            // onto positions in the builder.
            style.append(privteContentLink)
            // Each clickable span is created with a distinct int code, and each is given
            // isSplashYinsi = true.
            val userPriPolicyClickSpan = PublicCallBackSpan(activity, 1)
            userPriPolicyClickSpan.isSplashYinsi = true
            val userPermissionClickSpan = PublicCallBackSpan(activity, 2)
            userPermissionClickSpan.isSplashYinsi = true
            val importantTipClickSpan = PublicCallBackSpan(activity, 3)
            importantTipClickSpan.isSplashYinsi = true
            // The link string must contain each bracketed title. Otherwise indexOf returns -1 and
            // setSpan rejects the negative start.
            val priPolicyStartIndex = privteContentLink.indexOf("《隐私政策》")
            val userPermissionIndex = privteContentLink.indexOf("《用户协议》")
            val importantTipIndex = privteContentLink.indexOf("《友盟隐私政策》")
            // The end is exclusive, computed as start plus title length. For example, a
            // six-character title found at index 5 spans 5 until 11.
            val priPolicyEndIndex = priPolicyStartIndex + "《隐私政策》".length
            style.setSpan(userPermissionClickSpan, priPolicyStartIndex, priPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val userPermissionEndIndex = userPermissionIndex + "《用户协议》".length
            style.setSpan(userPriPolicyClickSpan, userPermissionIndex, userPermissionEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val importantTipEndIndex = importantTipIndex + "《友盟隐私政策》".length
            style.setSpan(importantTipClickSpan, importantTipIndex, importantTipEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colour spans cover the same three ranges as the clickable spans, so every
            // tappable title is also tinted.
            style.setSpan(ForegroundColorSpan(activity.getColor(R.color.color_266)), priPolicyStartIndex, priPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(ForegroundColorSpan(activity.getColor(R.color.color_266)), userPermissionIndex, userPermissionEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(ForegroundColorSpan(activity.getColor(R.color.color_266)), importantTipIndex, importantTipEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is needed for taps on the clickable spans in this TextView to be
            // delivered to them.
            linkYinsi.movementMethod = LinkMovementMethod.getInstance()
            linkYinsi.text = style
            ok.setOnClickListener(PrivacyDialogAgreeListener(activity, onCommit, popupWindow))
            cancle.setOnClickListener(PrivacyDialogDeclineListener( popupWindow,activity))
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 75f)
            popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Neither focusable nor outside-touchable, so taps outside and the back key do not
            // close it; the agree and decline buttons are the only controls wired here. No
            // background drawable is set either.
            popupWindow.isFocusable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -2)
        }

        /**
         * 文本菜单
         */
        fun textMenuPopupWindow(activity: Activity, titles: MutableList<String>, onClick: OnClick) {
            // Dims the activity. MyOnDismissListener restores it on dismiss.
            QUtils.setBackgroundAlpha(0.7f, activity)

            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_text_menu, null)
            val popupWindow = PopupWindow(view)
            // The holder is shared by both item listeners, so they act on the same popup.
            val popupWindowRef = AtomicReference<PopupWindow?>(popupWindow)
            val layout = view.findViewById<LinearLayout>(R.id.dialogSex_layout_root)
            val text1 = view.findViewById<TextView>(R.id.dialogText_tv_1)
            val text2 = view.findViewById<TextView>(R.id.dialogText_tv_2)
            val drawable = GradientDrawable()
            drawable.setColor(ResourcesCompat.getColor(activity.resources, R.color.white, null))
            // GradientDrawable reads eight values as x and y radius pairs for the top-left,
            // top-right, bottom-right and bottom-left corners. The first four values round the top
            // two corners at 20 dp, and the zeros keep the bottom corners square.
            val radius = floatArrayOf(
                    QUtils.dip2px(activity, 20f).toFloat(),
                    QUtils.dip2px(activity, 20f).toFloat(),
                    QUtils.dip2px(activity, 20f).toFloat(),
                    QUtils.dip2px(activity, 20f).toFloat(),
                    0f,
                    0f,
                    0f,
                    0f)
            drawable.cornerRadii = radius
            layout.background = drawable
            // titles must hold at least two entries. Only the first two are shown.
            text1.text = titles[0]
            text2.text = titles[1]
            text1.setOnClickListener(TextMenuFirstItemListener(onClick, popupWindowRef))
            text2.setOnClickListener(TextMenuSecondItemListener(onClick, popupWindowRef))
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            // Exactly the screen width, with no margin, anchored to the bottom.
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, -1, -2)
        }

        /**
         * Dismisses the popup before reporting the position. The dismiss listener's alpha restore
         * therefore runs before the callback, which may then open another popup.
         */
        internal fun readMenuClick(popupWindow: PopupWindow, position: Int, onClick: OnClick) {
            popupWindow.dismiss()
            onClick.click(position)
        }

        fun checkRule(activity: Activity, ruleList: MutableList<String>, title: String, type: Int) {
            // Dims the activity. MyOnDismissListener restores it on dismiss.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val layout: LinearLayout
            val rlRule: RecyclerView
            val tvTitle: TextView
            val tvTip: TextView
            val tvSubmit: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.diaolog_check_rule, null)
            val popupWindow = PopupWindow(view)
            rlRule = view.findViewById(R.id.dialogRule_rv)
            tvTitle = view.findViewById(R.id.dialogRule_tv_title)
            tvTip = view.findViewById(R.id.dialogRule_tv_tip)
            tvSubmit = view.findViewById(R.id.dialogRule_tv_submit)
            layout = view.findViewById(R.id.dialogRule_layout_root)
            // Only type 2 makes the tip visible. Every other value leaves the tip with the
            // visibility set in the layout.
            if (type == 2) {
                tvTip.visibility = View.VISIBLE
            }
            // The submit button is made visible for every type. Its listener receives only the
            // popup.
            tvSubmit.visibility = View.VISIBLE
            tvSubmit.background = QUtils.getGradientDrawable(activity, 22, R.color.color_fa6)
            tvSubmit.setOnClickListener(CheckRuleConfirmListener(popupWindow))
            tvTitle.text = title
            tvTitle.background = QUtils.getGradientDrawable(activity, 8, R.color.color_fa6)
            layout.background = QUtils.getGradientDrawable(activity, 8, R.color.white)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.VERTICAL
            // The rules are shown as a vertical RecyclerView list, one adapter row per string in
            // ruleList.
            val adapter = CheckRuleAdapter(activity, ruleList)
            rlRule.addItemDecoration(SpaceItemDecoration(0, QUtils.dip2px(activity, 10f), 0))
            rlRule.layoutManager = layoutManager
            rlRule.adapter = adapter
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 90f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // WRAP_CONTENT is passed here as a y offset. Its constant value is -2, the same -2 px
            // offset that other helpers write literally.
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        /**
         * 提示弹出
         */
        fun showMessage(activity: Activity, message: String?) {
            // Dims the activity. MyOnDismissListener restores it on dismiss.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val tvMessage: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_show_message, null)
            val popupWindow = PopupWindow(view)
            tvMessage = view.findViewById(R.id.dialogShow_message)
            tvMessage.background = QUtils.getGradientDrawable(activity, 8, R.color.white)
            tvMessage.text = message
            // A Handler created with no looper argument binds to the calling thread's looper, so
            // this must run on a looper thread such as the main thread. The runnable gets the
            // popup 1000 ms after posting, and posting happens just before the show call.
            Handler().postDelayed(ShowMessageDismissRunnable(popupWindow), 1000)
            popupWindow.setOnDismissListener(MyOnDismissListener(activity))
            popupWindow.width = ScreenSizeUtils.getInstance(activity).width - QUtils.dip2px(activity, 90f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        /**
         * 确认提示弹窗
         */
        fun showMessageWindow(activity: Activity, title: String, textHint: String, onclick: OnClick) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val layoutRoot: ConstraintLayout
            val tvTitle: TextView
            val tvT1: TextView
            val tvT2: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_affirm_message, null)
            val popupWindow = PopupWindow(view)
            layoutRoot = view.findViewById(R.id.dialogShelf_layout_root)
            tvTitle = view.findViewById(R.id.titleTwo_tv_title)
            tvT1 = view.findViewById(R.id.titleTwo_tv_t1)
            tvT2 = view.findViewById(R.id.titleTwo_tv_t2)
            FontUtils.setTextBold(tvT2)
            tvT2.text = textHint
            tvTitle.text = title
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            // Both listeners also receive the activity, besides the popup and the callback.
            tvT1.setOnClickListener(ShowMessageWindowCancelListener(popupWindow, onclick, activity))
            tvT2.setOnClickListener(ShowMessageWindowConfirmListener(popupWindow, onclick, activity))
            // Runs right after the QUtils dimming call and sets the window alpha to 1 with
            // FLAG_DIM_BEHIND cleared. Moving or removing this line changes how the window behind
            // the popup looks while it is open.
            backgroundAlpha(activity, 1f)
            popupWindow.setOnDismissListener(MyDismiss(activity))
            // Width is based on ScreenUtils.getDmWidth rather than ScreenSizeUtils, minus a 76 dp
            // total margin.
            popupWindow.width = ScreenUtils.getDmWidth() - QUtils.dip2px(activity, 76f)
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -1)
        }

        /**
         * title s双按钮
         */
        fun titleMessageTwoDialog(activity: Activity, title: String, message: String, t1: String, t2: String, onClick: OnClick) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val layout: ConstraintLayout
            val mTitle: TextView
            val mMessage: TextView
            val mT1: TextView
            val mT2: TextView
            val view = LayoutInflater.from(activity).inflate(R.layout.title_two_dialog, null)
            val popupWindow = PopupWindow(view)
            layout = view.findViewById(R.id.titleTwo_root)
            mTitle = view.findViewById(R.id.titleTwo_tv_title)
            mTitle.text = title
            mMessage = view.findViewById(R.id.titleTwo_tv_message)
            mMessage.text = message
            mT1 = view.findViewById(R.id.titleTwo_tv_t1)
            mT2 = view.findViewById(R.id.titleTwo_tv_t2)
            mT1.text = t1
            mT2.text = t2
            val drawable = GradientDrawable()
            drawable.setColor(ResourcesCompat.getColor(activity.resources, R.color.white, null))
            // A single 10 dp radius rounds all four corners evenly, unlike the per-corner array in
            // textMenuPopupWindow.
            drawable.cornerRadius = QUtils.dip2px(activity, 10f).toFloat()
            layout.background = drawable
            // The first and second button listeners share the callback and the popup.
            mT1.setOnClickListener(TitleMessageTwoDialogFirstClick(onClick, popupWindow))
            mT2.setOnClickListener(TitleMessageTwoDialogSecondClick(onClick, popupWindow))
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.isFocusable = true
            // 80% of the display width, truncated by toInt. For example, 1080 px gives 864 px.
            popupWindow.width = (ScreenUtils.getDmWidth() * 0.8f).toInt()
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, -1, -2)
        }

        fun shareShowPop(activity: Activity, shareText: String) {
            // Dims the activity. MyDismiss restores it when the popup closes.
            QUtils.setBackgroundAlpha(0.7f, activity)
            val wx: TextView
            val qq: TextView
            val wb: TextView
            val path: TextView
            val layoutRoot: ConstraintLayout
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_menu, null)
            val popupWindow = PopupWindow(view)
            wx = view.findViewById(R.id.tv_wx)
            qq = view.findViewById(vipys.xcapp.apk.R.id.tv_qq)
            wb = view.findViewById(R.id.tv_wb)
            path = view.findViewById(R.id.tv_path)
            // All four share targets receive the activity, the popup and the same text.
            wx.setOnClickListener(ShareToWeChatListener(activity, popupWindow, shareText))
            qq.setOnClickListener(ShareToQQListener(activity, popupWindow, shareText))
            wb.setOnClickListener(ShareToWeiboListener(activity, popupWindow, shareText))
            path.setOnClickListener(ShareCopyLinkListener(activity, popupWindow, shareText))
            // The root id readMenu_root is the same id used in the read menu layout.
            layoutRoot = view.findViewById(R.id.readMenu_root)
            layoutRoot.background = QUtils.getGradientDrawable(activity, 10, R.color.white)
            popupWindow.setOnDismissListener(MyDismiss(activity))
            popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.animationStyle = R.style.sign_pop_anim
            popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, -1, -1)
        }


        /**
         * 分享文本
         * 0=微信
         */
        fun shareTextCopy(activity: Activity, popupWindow: PopupWindow, position: Int, text: String) {
            // Positions 0 and 1 copy the text and then try to launch a hard-coded app package.
            // Positions 2 and 3 only copy and show a toast. Any other position only dismisses the
            // popup.
            if (position == 0 || position == 1) {
                // The empty default is always replaced, because this branch is entered only for 0
                // or 1 and each sets a package.
                var packageName = ""
                if (position == 0) {
                    packageName = "com.tencent.mm"
                } else if (position == 1) {
                    packageName = "com.tencent.mobileqq"
                }
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val data = ClipData.newPlainText("Label", text)
                // The clipboard is set before the launch attempt, so the text stays copied even if
                // the app cannot be opened.
                clipboardManager.setPrimaryClip(data)
                try {
                    // getLaunchIntentForPackage returns null when the package is missing or has no
                    // launcher entry. A null intent or a failed start ends up in the catch block
                    // below.
                    val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
                    activity.startActivity(launchIntent)
                } catch (ex: Exception) {
                    // The app name in the toast follows the same position mapping used to pick the
                    // package.
                    val name = if (position == 0) "微信" else "QQ"
                    ToastUtils.showMessage(activity, "请检查是否安装$name")
                }
            } else if (position == 2 || position == 3) {
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val data = ClipData.newPlainText("Label", text)
                clipboardManager.setPrimaryClip(data)
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
            }
            // Runs after every branch, including unknown positions, so the popup always closes.
            popupWindow.dismiss()
        }


        /**
         * Sets activity alpha back to 1 when the popup closes. It keeps a reference to the
         * activity for as long as the popup holds this listener.
         */
        class MyDismiss(private var activity: Activity) : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                QUtils.setBackgroundAlpha(1f, activity)
            }

        }

        /**
         * Same body as MyDismiss. Either can be attached to undo the 0.7f dimming applied when a
         * popup opens.
         */
        class MyOnDismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                QUtils.setBackgroundAlpha(1f, activity)
            }

        }

    }

    /**
     * A single-method callback shared by many popups. Each popup decides which int it reports, so
     * callers must match positions to the popup they opened.
     */
    interface OnClick {
        /**
         * Receives the chosen index, such as the row position that readMenuClick passes through
         * after dismissing.
         */
        fun click(position: Int)
    }
}
