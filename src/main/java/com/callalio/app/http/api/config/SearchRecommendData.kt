/*
 * Holds the search recommendation payload: five lists, each feeding a display helper. Every
 * getShow method walks one list once and copies its leading elements into a new ArrayList, so
 * callers can change the returned list without touching the source list, though the elements are
 * the same objects. The getImgData methods pick one image by position and fall back to the first
 * image when that position is missing.
 */
package com.callalio.app.http.api.config

data class SearchRecommendData(
    val contract_list: ArrayList<Contract>,
    val finance_list: ArrayList<Finance>,
    val img_list: ArrayList<Img>,
    val key_words: ArrayList<String>,
    val spot_list: ArrayList<Spot>,
){
    fun getShowSpotList(): ArrayList<Spot> {
        val spotList = ArrayList<Spot>()
        spot_list.forEachIndexed { index, spot ->
            if (index<=2){
                spotList.add(spot)
            }
        }
        return spotList
    }
    fun getShow3FinanceList(): ArrayList<Finance> {
        val financeList = ArrayList<Finance>()
        finance_list.forEachIndexed { index, finance ->
            if (index<=3){
                financeList.add(finance)
            }
        }
        return financeList
    }
    fun getShowFinanceList(): ArrayList<Finance> {
        val financeList = ArrayList<Finance>()
        finance_list.forEachIndexed { index, finance ->
            if (index<=2){
                financeList.add(finance)
            }
        }
        return financeList
    }
    fun getShowContractList(): ArrayList<Contract> {
        val contractList = ArrayList<Contract>()
        contract_list.forEachIndexed { index, finance ->
            if (index<=2){
                contractList.add(finance)
            }
        }
        return contractList
    }
    fun getShowImgList(): ArrayList<Img> {
        val imgList = ArrayList<Img>()
        img_list.forEachIndexed { index, img ->
            if (index<=2){
                imgList.add(img)
            }
        }
        return imgList
    }

    /**
     * 取指定位置的图片，取不到时退回第一张
     */
    fun getImgData1():Img{
        return try {
            img_list[0]
        } catch (e: Exception) {
            img_list[0]
        }
    }
    fun getImgData2():Img{
        // With only one image, reading index 1 throws an IndexOutOfBoundsException, which is
        // caught, and image 0 is returned. With no images, the fallback read throws as well, and
        // that exception leaves the method.
        try {
            return img_list[1]
        } catch ( e:Exception) {
            return img_list[0]
        }
    }
    fun getImgData3():Img{
        // Same fallback as getImgData2: with fewer than three images the first image comes back,
        // and an empty list throws from the catch block.
        try {
            return img_list[2]
        } catch ( e:Exception) {
            return img_list[0]
        }
    }
}
