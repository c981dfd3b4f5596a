package com.zalbetor.credit.module.process.address

import app.credit.common.widget.SearchListAdapter
import com.zalbetor.credit.bean.rspbean.AddreBean

/** The places of one level of the address picker; a tap goes to the fragment's itemClick. */
class AddressAdapter(private val fragment: BaseAddreFragment, items: List<AddreBean>) : SearchListAdapter<AddreBean>(items) {
    override fun nameOf(item: AddreBean): String? = item.name
    override fun onClick(item: AddreBean) = fragment.itemClick(item)
}
