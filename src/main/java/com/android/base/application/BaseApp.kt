/*
 * Keeps the Application in a static field set in onCreate; calling instance() before that throws
 * UninitializedPropertyAccessException, as lateinit does.
 */
package com.android.base.application

import android.app.Application

/**
 * The application, reachable from anywhere through instance() once Android has created it.
 */
open class BaseApp : Application() {
    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun instance(): BaseApp = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }
}
