/*
 * Shows a star's profile: it takes the star id from the host activity, requests the star's info,
 * and fills label/value TextView pairs and a synopsis from the returned StarBean. Each pair goes
 * through setTextData, which hides the label when the value is empty.
 */
package com.valretro.app.ui.fragment

import android.view.View
import android.widget.TextView

import com.valretro.app.R
import com.valretro.app.bean.StarBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.StarDetailsActivity
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.utils.ToastUtils

import java.util.LinkedHashMap

class FragmentStarMaterial : BaseFragment() {

    override fun getLayout(): Int {
        return R.layout.module_star_material
    }

    override fun click(view: View?, vId: Int) {
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    override fun initData() {
        super.initData()
        // The cast requires the host to be a StarDetailsActivity; any other host throws
        // ClassCastException here.
        val sid = (activity as StarDetailsActivity).sid

        val params = LinkedHashMap<String, Any>()
        // The request carries one parameter, the star id under the key "id".
        params["id"] = sid

        // mActivity must be non-null here or the !! throws; results arrive through the two
        // overrides below.
        RClient.getImpl(mActivity!!).getStarInfo(params,object : ResponseCallBack<StarBean>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }

            // Every lookup goes through rootView, so the fragment's view must still exist when the
            // result arrives; a null resultBean throws at the first !!.
            override fun success(resultBean: StarBean?) {
                val tvYname = rootView!!.findViewById<TextView>(R.id.tv_yname)
                val tvYnameHint = rootView!!.findViewById<TextView>(R.id.tv_yname_hint)
                // Some fields feed differently named views: professional goes to tv_occupation,
                // city to tv_birthplace and academy to tv_school.
                setTextData(tvYname, tvYnameHint, resultBean!!.yname)

                val tvWeight = rootView!!.findViewById<TextView>(R.id.tv_weight)
                val tvWeightHint = rootView!!.findViewById<TextView>(R.id.tv_weight_hint)
                setTextData(tvWeight, tvWeightHint, resultBean.weight)

                val tvHeight = rootView!!.findViewById<TextView>(R.id.tv_height)
                val tvHeightHint = rootView!!.findViewById<TextView>(R.id.tv_height_hint)
                setTextData(tvHeight, tvHeightHint, resultBean.height)

                val tvNationality = rootView!!.findViewById<TextView>(R.id.tv_nationality)
                val tvNationalityHint = rootView!!.findViewById<TextView>(R.id.tv_nationality_hint)
                setTextData(tvNationality, tvNationalityHint, resultBean.nationality)

                val tvEthnic = rootView!!.findViewById<TextView>(R.id.tv_ethnic)
                val tvEthnicHint = rootView!!.findViewById<TextView>(R.id.tv_ethnic_hint)
                setTextData(tvEthnic, tvEthnicHint, resultBean.ethnic)

                val tvOccupation = rootView!!.findViewById<TextView>(R.id.tv_occupation)
                val tvOccupationHint = rootView!!.findViewById<TextView>(R.id.tv_occupation_hint)
                setTextData(tvOccupation, tvOccupationHint, resultBean.professional)

                val tvBirthday = rootView!!.findViewById<TextView>(R.id.tv_birthday)
                val tvBirthdayHint = rootView!!.findViewById<TextView>(R.id.tv_birthday_hint)
                setTextData(tvBirthday, tvBirthdayHint, resultBean.birthday)

                val tvBirthplace = rootView!!.findViewById<TextView>(R.id.tv_birthplace)
                val tvBirthplaceHint = rootView!!.findViewById<TextView>(R.id.tv_birthplace_hint)
                setTextData(tvBirthplace, tvBirthplaceHint, resultBean.city)

                val tvConstellation = rootView!!.findViewById<TextView>(R.id.tv_constellation)
                val tvConstellationHint = rootView!!.findViewById<TextView>(R.id.tv_constellation_hint)
                setTextData(tvConstellation, tvConstellationHint, resultBean.constellation)

                val tvSchool = rootView!!.findViewById<TextView>(R.id.tv_school)
                val tvSchoolHint = rootView!!.findViewById<TextView>(R.id.tv_school_hint)
                setTextData(tvSchool, tvSchoolHint, resultBean.academy)

                val tvCompany = rootView!!.findViewById<TextView>(R.id.tv_company)
                val tvCompanyHint = rootView!!.findViewById<TextView>(R.id.tv_company_hint)
                setTextData(tvCompany, tvCompanyHint, resultBean.company)

                // Line breaks are removed and space pairs collapse in a single pass, so "a\n  b"
                // becomes "a b" but four spaces only shrink to two.
                val text = resultBean.text.replace("\n", "").replace("  ", " ")

                // A synopsis empty after cleaning, including one made only of line breaks, hides
                // the view; otherwise it gets three leading spaces as an indent.
                if (text == "") {
                    val tvSynopsis = rootView!!.findViewById<TextView>(R.id.tv_synopsis)
                    tvSynopsis.visibility = View.GONE
                } else {
                    val tvSynopsis = rootView!!.findViewById<TextView>(R.id.tv_synopsis)
                    tvSynopsis.text = "   $text"
                }
            }
        })
    }

    /**
     * For an empty value the label is hidden and the value view keeps its layout text; otherwise
     * the label copies the value view's visibility.
     */
    fun setTextData(view: TextView, hintView: TextView, str: String) {
        if (str.isEmpty()) {
            hintView.visibility = View.GONE
        } else {
            hintView.visibility = view.visibility
            view.text = str
        }
    }
}
