/*
 * Shows one intro page. newInstance puts the text and a color string into the arguments Bundle,
 * and onViewCreated reads them back to fill the root background and the text view. Passing the
 * values as arguments means they are kept when the system recreates the fragment.
 */
package com.lanralix.android.beautifularticle.splash

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.elvishew.xlog.XLog
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ScopedAppFragment

class SplashFragment: ScopedAppFragment() {

    companion object {
        private const val PARAM_COLOR = "com.lanralix.android.beautifularticle.splash.COLOR"
        private const val PARAM_TEXT = "com.lanralix.android.beautifularticle.splash.TEXT"
        fun newInstance(text:String, color:String) : SplashFragment {
            val args = Bundle()
            args.putString(PARAM_TEXT, text)
            args.putString(PARAM_COLOR, color)
            val fragment = SplashFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment created without arguments skips this block and keeps the layout's default
        // color and text.
        arguments?.let {
            XLog.d("设置内容")
            val color = it.getString(PARAM_COLOR)
            val text = it.getString(PARAM_TEXT)
            XLog.d("color=$color")
            XLog.d("text=$text")

            // Color.parseColor throws if the color is null or not in a format it accepts, so a bad
            // color crashes here.
            this.view!!.findViewById<FrameLayout>(R.id.splash_root_view).setBackgroundColor(
                Color.parseColor(color)
            )
            this.view!!.findViewById<AppCompatTextView>(R.id.splash_text_view).text= text
        }
    }
}
