/*
 * Base fragment that inflates its layout in onCreateView and binds ButterKnife to the inflated
 * view. In onDestroyView it unbinds and clears the view cache.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder

open class BaseFragment(private var layoutId: Int = 0) : Fragment() {
    
    private var unbinder: Unbinder? = null
    private var viewCache: HashMap<Int, View>? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A nonzero getLayoutId() overrides the constructor id; if both are 0, no view is inflated
        // and null is returned.
        if (layoutId == 0 && getLayoutId() == 0) return null
        
        if (getLayoutId() != 0) {
            layoutId = getLayoutId()
        }
        
        val view = inflater.inflate(layoutId, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        clearViewCache()
    }
    
    open fun getLayoutId(): Int = 0
    
    open fun clearViewCache() {
        viewCache?.clear()
    }
}
