/*
 * Deserialized response pairing a list of bill history records with its page.
 */
package com.callalio.app.http.api.mining

import java.util.ArrayList

data class MiningElectricHistoryList(val list:ArrayList<MiningElectricHistory>, val page:Page)
