/*
 * Declares an empty generic class with one type parameter.
 */
package com.valretro.app.net

class ResultSubscriber<T>
