package app.main.core.ui.home.product

import com.zalbetor.credit.bean.rspbean.ProductInfor

/** A product shown by its number of instalments. */
class StageItem(title: String, data: ProductInfor) : GroupItem<ProductInfor>(title, data)
