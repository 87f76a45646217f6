/*
 * Mutable holder pairing an integer logo with name, content and link text.
 */
package com.callalio.app.http.api.main

class MemeData(var logo: Int, var name:String, var content:String, var link:String)
