/*
 * Shows a titled list of strings passed in the intent and hands each tap, after an interstitial
 * ad, to a ServiceMenuAction built with this activity and the tapped index. The activity
 * relaunches itself through startSubList for nested lists, carrying the icon and document type
 * forward, while openWebsiteAt opens ActivityGoToWebsite for one entry. Both helpers index items,
 * so they assume onCreate has already filled it.
 */
package com.ellenix.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toolbar
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.utility.AdManager
import app.utility.CitizenServiceType
import app.utility.DocumentServiceType
import app.adapter.ModelListAdapter
import app.ifsc.lookup.ServiceMenuAction
import com.ellenix.R
import common.android.ui.helpers.ActivityLauncher

class ActivityList:AppCompatActivity() {
    private var listTitle:String=""
    @DrawableRes
    private var iconRes=-1
    /**
     * Read from indexKey in the intent: 0 when the extra is absent, and 1 for lists opened through
     * startSubList.
     */
    var selectedIndex=0
    var activityType:DocumentServiceType?=null
    var items: ArrayList<String>?=null
    /**
     * startSubList writes under these keys and onCreate reads them back, so the two must stay in
     * step.
     */
    private val indexKey="dualAadhaarIndex"
    private val typeKey="extraMultiListActivity"
    var listType= CitizenServiceType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        selectedIndex=intent.extras?.getInt(indexKey) ?:0
        iconRes=intent.extras?.getInt("extraIconRes") ?:0
        listTitle=intent.extras?.getString("extraTitleName","")?:""
        // A missing type falls back to NONE, but a name that matches no constant makes valueOf
        // throw.
        activityType= DocumentServiceType.valueOf(intent.extras?.getString("extraActivityType")?: DocumentServiceType.NONE.name)
        listType= CitizenServiceType.valueOf(intent.extras?.getString(typeKey)?: CitizenServiceType.NONE.name)
        // The !! throws when the intent has no extras at all; only a bundle that lacks
        // "extraArray" reaches the message below.
        val array:Array<String>?=intent.extras!!.getStringArray("extraArray")
        if (array==null){
            ActivityLauncher.showMessage(this,"Some problem try again later...")
            finish()
            return
        }
        items= ArrayList(listOf(*array))
        val toolBar=findViewById<Toolbar>(ViewIds.toolBar)
        toolBar.title=listTitle
        toolBar.setNavigationOnClickListener { onBackPressed() }
        val recyclerView=findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.setHasFixedSize(true)
        val linearLayoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager=linearLayoutManager
        recyclerView.adapter=ModelListAdapter(iconRes,items!!).apply {
            onItemClickListener={openItemAt(this@ActivityList,it)}
        }
    }

    /**
     * urls, texts and items are read at the same index, so both arrays must line up with the list
     * and be long enough for itemIndex.
     */
    fun openWebsiteAt(urls:Array<String>,texts:Array<String>,itemIndex:Int){
        var intent= Intent(this, ActivityGoToWebsite::class.java)
        intent.putExtra("extraTitleName",items!![itemIndex])
        intent.putExtra("extraTextInformation",texts[itemIndex])
        intent.putExtra("extraLink",urls[itemIndex])
        startActivity(intent)
    }

    fun startSubList(title:String,type: CitizenServiceType,array:Array<String>){
        var intent= Intent(this, ActivityList::class.java)
        intent.putExtra("extraTitleName",title)
        intent.putExtra(typeKey, type.name)
        intent.putExtra(indexKey,1)
        intent.putExtra("extraIconRes",iconRes)
        // A null activityType is stored as a missing string, which the child reads back as NONE.
        intent.putExtra("extraActivityType",activityType?.name)
        intent.putExtra("extraArray",array)
        startActivity(intent)
    }

    companion object{
        fun openItemAt(list:ActivityList, itemIndex:Int){
            AdManager.helper.showInterstitial(list,
                ServiceMenuAction(
                    list,itemIndex
                )
            )
        }
    }
}
