/*
 * Starts the app process and keeps it reachable through instance. onCreate builds the Dagger
 * component and injects the fields. Only then does it plant the file log tree and start loading
 * the contract, since both use injected fields.
 */
package com.telmerio.vls.app

import android.app.Application
import behavior.AccountBehavior
import com.telmerio.vls.app.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import logging.FileTree
import timber.log.Timber
import javax.inject.Inject

/**
 * Builds the injection component, plants the log file tree, then loads the contract from the backend.
 */
class VlsApplication : Application(), HasAndroidInjector {

    /**
     * Serves Dagger injection to Android components through androidInjector().
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject lateinit var accountBehavior: AccountBehavior

    @Inject lateinit var fileTree: FileTree

    override fun onCreate() {
        super.onCreate()
        // Set before injection, so code run during graph creation can already reach instance.
        instance = this
        // Fills the lateinit fields below; reading any of them before this line throws.
        DaggerAppComponent.factory().create(this).inject(this)
        Timber.plant(fileTree)
        // A failed load is only logged, and a successful load needs nothing more here.
        accountBehavior.load().subscribe({}, { Timber.e(it, "The contract could not be loaded") })
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    companion object {
        /**
         * Writable only from inside this class and set in onCreate; reading it before then throws.
         */
        lateinit var instance: VlsApplication
            private set
    }
}
