/*
 * Observes LiveData forever, so updates arrive in any owner state, and removes that observer once
 * the owner reaches the chosen lifecycle event.
 */
package com.brinobex.product.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun  <T> LiveData<T>?.observeAlways(
    lifecycleOwner:LifecycleOwner,
    lifeEvent:Lifecycle.Event=Lifecycle.Event.ON_DESTROY,observer:(T)->Unit
){
    // A null LiveData registers nothing.
    this ?:return
    val obser= Observer<T>{
        observer(it)
    }
    observeForever(obser)
    lifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { source, event ->
            if(lifeEvent==event)  this.removeObserver(obser)
    })
}
