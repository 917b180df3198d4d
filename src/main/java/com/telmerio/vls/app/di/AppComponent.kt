/*
 * Root graph. Its factory takes the application as a bound instance, which AppModule then offers
 * as Context.
 */
package com.telmerio.vls.app.di

import com.telmerio.vls.app.VlsApplication
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import javax.inject.Singleton

/**
 * Singleton here lets Singleton bindings, such as the API, live once per component.
 */
@Singleton
@Component(modules = [AndroidInjectionModule::class, AppModule::class, ScreenBindingModule::class])
interface AppComponent : AndroidInjector<VlsApplication> {

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: VlsApplication): AppComponent
    }
}
