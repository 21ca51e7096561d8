/*
 * Base for overlay screens: a subclass names its title, supplies the request in load() and draws
 * the answer in show() with row and cashButtons. onCreateView binds the views and starts the first
 * load. Every subscription joins one CompositeDisposable, which onDestroyView clears so that no
 * answer reaches views that are gone. Withdrawals take the same route and reload on success, so
 * the screen then shows the server's new state.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.base.BasePresenter
import app.error.ApiError
import com.yunhu.huaguoshanchuanqi.R
import com.yunhu.huaguoshanchuanqi.game.model.CashOption
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen over the game that loads one answer from the server and shows it as rows, or shows
 * the error when the load fails. Back closes it.
 */
abstract class DataFragment<T : Any> : Fragment() {
    /**
     * Holds every load and withdrawal; clear() cancels them but leaves it usable if the view is
     * created again.
     */
    private val disposable = CompositeDisposable()
    /**
     * Bound in onCreateView; row or cashButtons called before then throw, as lateinit does.
     */
    private lateinit var list: LinearLayout
    private lateinit var error: TextView

    abstract val title: String

    abstract fun load(): Observable<T>

    abstract fun show(data: T)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_data, container, false)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<View>(R.id.tv_back).setOnClickListener { activity.onBackPressed() }
        list = view.findViewById(R.id.list)
        error = view.findViewById(R.id.tv_error)
        // Loading starts only after list and error are bound, because the answer handlers write to
        // both.
        reload()
        return view
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    fun reload() {
        load().subscribe(object : BasePresenter<T>(disposable) {
            override fun onSuccess(vm: T) {
                error.visibility = View.GONE
                // The old rows go first, so a reload replaces the list instead of appending to it.
                list.removeAllViews()
                show(vm)
            }

            override fun onFailure(error: ApiError?) {
                super.onFailure(error)
                this@DataFragment.error.text = error?.message
                this@DataFragment.error.visibility = View.VISIBLE
            }
        })
    }

    protected fun row(text: String) {
        // Rows are built with the activity's context, so the fragment must be attached.
        list.addView(TextView(activity).apply { this.text = text })
    }

    /** A button for each cash option, which withdraws through request(option.id). */
    protected fun cashButtons(options: List<CashOption>, request: (Int) -> Observable<Any>) {
        options.forEach { option ->
            list.addView(Button(activity).apply {
                text = "提现${option.money}元 ${option.desc}"
                setOnClickListener { withdraw(request(option.id)) }
            })
        }
    }

    /** Withdraws through request, says the result, and reloads the screen. */
    private fun withdraw(request: Observable<Any>) {
        request.subscribe(object : BasePresenter<Any>(disposable) {
            override fun onSuccess(vm: Any) {
                Toast.makeText(activity, "提现成功", Toast.LENGTH_SHORT).show()
                reload()
            }

            override fun onFailure(error: ApiError?) {
                super.onFailure(error)
                Toast.makeText(activity, error?.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
