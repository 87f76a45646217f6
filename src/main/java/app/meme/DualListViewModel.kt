/*
 * Holds two fixed lists of link entries, each pairing a drawable, a title, a short description and
 * a web address. Both lists are lateinit and exist only after loadDefaultItems has run. Reading
 * either one earlier throws UninitializedPropertyAccessException.
 */
package app.meme

import android.app.Application

import com.callalio.app.R
import com.callalio.app.http.api.main.MemeData
import com.callalio.app.ui.vm.AppBaseViewModel

import java.util.ArrayList

class DualListViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * Four data and trading tool entries, kept in the order they are listed below.
     */
    lateinit var toolList: ArrayList<MemeData>

    /**
     * Four entries for finding, trading or creating meme tokens, kept in the order they are listed
     * below.
     */
    lateinit var memeList: ArrayList<MemeData>

    /**
     * Each call builds new ArrayList instances rather than clearing the old ones, so a list
     * reference taken before the call keeps its previous contents. The run blocks serve only to
     * scope the temporary arrays.
     */
    fun loadDefaultItems() {
        run {
            // Initialize memeList with meme discovery and trading platforms
            val memeItems = arrayOf(
                MemeData(
                    R.drawable.icon_coingecko,
                    "CoinGecko",
                    "Discover more popular meme coins",
                    "https://www.coingecko.com/"
                ),
                MemeData(
                    R.drawable.icon_gmgn,
                    "GMGN",
                    "The hottest Web3 meme trading platform",
                    "https://gmgn.ai/?ref=REFERRAL_CODE&chain=sol"
                ),
                MemeData(
                    R.drawable.icon_pump,
                    "pump.fun",
                    "Create meme tokens with just one click",
                    "https://pump.fun/board"
                ),
                MemeData(
                    R.drawable.icon_daos,
                    "Daos.fun",
                    "Discover popular meme tokens on the SOL platform",
                    "https://www.daos.fun/"
                )
            )
            // Spreads the array into a new mutable list of four entries.
            memeList = arrayListOf(*memeItems)
        }

        run {
            // Initialize toolList with data and DEX tools
            val toolItems = arrayOf(
                MemeData(
                    R.drawable.icon_dune,
                    "Dune",
                    "On-chain real-time data analytics platform",
                    "https://dune.com/discover/content/trending"
                ),
                MemeData(
                    R.drawable.icon_dex,
                    "DEX SCREENER",
                    "Discover the most valuable DEX platforms",
                    "https://dexscreener.com/"
                ),
                MemeData(
                    R.drawable.icon_defiliama,
                    "DefiLlama",
                    "Comprehensive management platform for various crypto assets",
                    "https://defillama.com/"
                ),
                MemeData(
                    R.drawable.icon_ston,
                    "STON.fi",
                    "The most important DEX trading platform in the Ton ecosystem",
                    "https://ston.fi/"
                )
            )
            toolList = arrayListOf(*toolItems)
        }
    }

}
