/*
 * Deserialized response pairing a list of electricity products with its page.
 */
package com.callalio.app.http.api.mining

import java.util.ArrayList

data class MiningElectricProductList(val list:ArrayList<MiningElectricProduct>,val page:Page)
