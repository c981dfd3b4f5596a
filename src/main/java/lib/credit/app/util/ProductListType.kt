package lib.credit.app.util

import com.google.gson.reflect.TypeToken
import com.zalbetor.credit.bean.rspbean.ProductInfor

/** The JSON type of a kept product list. */
class ProductListType : TypeToken<List<ProductInfor>>()
