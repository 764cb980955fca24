/*
 * Base activity that sets the content view from getLayoutId, binds ButterKnife views and then
 * calls initViews. In onDestroy it releases that binding unless a subclass opts out. It also
 * carries a "from" extra between screens: startActivityWithFrom writes it and getFrom reads it
 * back.
 */
package app.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import cm.lib.tool.CMBaseActivity

abstract class BaseActivity(layoutId: Int = 0) : CMBaseActivity(layoutId) {
    
    private var unbinder: Unbinder? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view comes from getLayoutId(). Binding must come after setContentView so
        // that the views exist, and initViews runs last so that the bound fields are ready.
        setContentView(getLayoutId())
        unbinder = ButterKnife.bind(this)
        initViews()
    }
    
    override fun onDestroy() {
        if (shouldUnbindOnDestroy()) {
            unbinder?.unbind()
        }
        super.onDestroy()
    }
    
    abstract fun getLayoutId(): Int
    
    abstract fun initViews()
    
    open fun shouldUnbindOnDestroy(): Boolean = true
    
    open fun getFrom(): String? {
        return if (intent != null) intent.getStringExtra("from") else ""
    }
    
    open fun startActivityWithFrom(activityClass: Class<out Activity>, from: String) {
        val intent = Intent(this, activityClass)
        intent.putExtra("from", from)
        startActivity(intent)
    }
    
    open fun applyStatusBarColor(colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
