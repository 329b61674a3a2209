/*
 * Static menu data for the home screens, built once as three lists in a companion object.
 * cardItems holds labelled tiles, newsChannels holds icon-and-link entries, and shopGroups nests
 * linked tiles under one icon per group. Nothing here reads other state or changes after creation.
 * Each list is a mutable ArrayList shared by every caller, so a change made through one reference
 * is seen by all, and the order entries are written in is the order every caller gets.
 */
package app.config

import app.model.IconGroup
import app.model.IconText
import com.ellenix.R

class HomeItems {
    /**
     * Companion fields are created once, on first use of HomeItems, and then live for the rest of
     * the process.
     */
    companion object {
        /**
         * 23 tiles, each with a label and an icon but no link argument. GST Calculator and EMI
         * Calculator share ic_calculator, so only their labels tell them apart.
         */
        val cardItems = arrayListOf(
                IconText("Aadhaar Card", R.drawable.ic_aadhaar),
                IconText("Vehicle", R.drawable.ic_vehicle),
                IconText("Voter Card", R.drawable.ic_voter_card),
                IconText("Pan Card", R.drawable.ic_pan_card),
                IconText("Bank IFSC", R.drawable.ic_bank_ifsc),
                IconText("Train", R.drawable.ic_train),
                IconText("Driving License", R.drawable.ic_driving_license),
                IconText("Postal", R.drawable.ic_postal),
                IconText("Net Banking", R.drawable.ic_net_banking),
                IconText("Bus", R.drawable.ic_bus),
                IconText("LPG Gas", R.drawable.ic_lpg_gas),
                IconText("Digital Locker", R.drawable.ic_digital_locker),
                IconText("Rational Card", R.drawable.ic_ration),
                IconText("Govt, Job", R.drawable.ic_govt_job),
                IconText("Online Radio", R.drawable.ic_online_radio),
                IconText("PF Service", R.drawable.ic_pf_service),
                IconText("Govt, Link", R.drawable.ic_govt_link),
                IconText("Yojana", R.drawable.ic_yojana),
                IconText("Agriculture", R.drawable.ic_agriculture),
                IconText("Courier Track", R.drawable.ic_courier_track),
                IconText("Helpline", R.drawable.ic_help_line),
                IconText("GST Calculator", R.drawable.ic_calculator),
                IconText("EMI Calculator", R.drawable.ic_calculator)
        )

        /**
         * 11 entries given by named arguments: an icon and a link but no label, so the text is
         * whatever IconText uses when none is passed.
         */
        val newsChannels = arrayListOf(
                IconText(iconRes = R.drawable.ic_g_news, link = "https://news.google.com/"),
                IconText(iconRes = R.drawable.ic_zee_news, link = "https://zeenews.india.com/live-tv"),
                IconText(iconRes = R.drawable.ic_news_india, link = "https://hindi.news18.com/livetv/"),
                IconText(iconRes = R.drawable.ic_aaj_tak, link = "https://aajtak.intoday.in/"),
                IconText(iconRes = R.drawable.ic_india_tv, link = "https://www.indiatvnews.com/"),
                IconText(iconRes = R.drawable.ic_ndtv_india, link = "https://www.ndtv.com/"),
                IconText(iconRes = R.drawable.ic_cnn_news, link = "https://edition.cnn.com/"),
                IconText(iconRes = R.drawable.ic_times_now, link = "https://www.timesnownews.com/"),
                IconText(iconRes = R.drawable.ic_dd_news, link = "http://ddnews.gov.in/"),
                IconText(iconRes = R.drawable.ic_news_nation, link = "https://www.newsnation.in/"),
                IconText(iconRes = R.drawable.ic_abp, link = "https://www.abplive.com/")
        )


        /**
         * Three groups holding 5, 8 and 3 tiles; each IconGroup pairs a group icon with its own
         * list, and every tile passes a label, an icon and a link in that order. Tile icons such
         * as ic_shop_payments, ic_shop_orders, ic_shop_privacy_policy and ic_shop_contact_us
         * repeat across groups, as do labels like Payments and Shopping, so a tile is only unique
         * within its own group.
         */
        val shopGroups = arrayListOf(
                IconGroup(R.drawable.ic_safe_shop, arrayListOf(
                        IconText("Login", R.drawable.ic_shop_login, "http://www.safeshopindia.com/dm/acct/home"),
                        IconText("Retail  products", R.drawable.ic_shop_retail_products, "http://www.safeshopindia.com/dm/"),
                        IconText("Payments", R.drawable.ic_shop_payments, "http://www.safeshopindia.com/dm/static/paymodes"),
                        IconText("Privacy policy", R.drawable.ic_shop_privacy_policy, "http://www.safeshopindia.com/dm/static/privacypolicy"),
                        IconText("About us", R.drawable.ic_shop_about_us, "http://www.safeshopindia.com/dm/static/aboutus")
                )),

                IconGroup(R.drawable.ic_amazon, arrayListOf(
                        IconText("Shopping", R.drawable.ic_shop_shopping, "https://www.amazon.in/"),
                        IconText("Orders", R.drawable.ic_shop_orders, "https://www.amazon.in/gp/css/order-history"),
                        IconText("Payments", R.drawable.ic_shop_payments, "https://www.amazon.in/cpe/managepaymentmethods"),
                        IconText("Manage address", R.drawable.ic_shop_manage_address, "https://www.amazon.in/a/addresses"),
                        IconText("Privacy policy", R.drawable.ic_shop_privacy_policy, "https://www.amazon.in/gp/help/customer/display.html?ie=UTF8&nodeId=200534380&ref_=footer_privacy"),
                        IconText("Return tracker", R.drawable.ic_shop_return_tracker, "https://www.amazon.in/returns"),
                        IconText("Business", R.drawable.ic_shop_business, "https://www.amazon.in/b/?_encoding=UTF8&ld=AZINSOANavDesktopFooter&node=2838698031&ref_=nav_footer_sell"),
                        IconText("Contact us", R.drawable.ic_shop_contact_us, "https://www.amazon.in/gp/help/customer/contact-us/")
                )),

                IconGroup(R.drawable.ic_flipkart, arrayListOf(
                        IconText("Shopping", R.drawable.ic_shop_shopping, "https://www.flipkart.com/"),
                        IconText("Orders", R.drawable.ic_shop_orders, "https://www.flipkart.com/account/orders?link=home_orders"),
                        IconText("Contact us", R.drawable.ic_shop_contact_us, "https://www.flipkart.com/helpcentre?otracker=undefined_footer_navlinks")
                ))
        )
    }
}
