/*
 * Creates view models from a fixed list of initializers, choosing one by its exact class and
 * passing the creation extras to its lambda.
 */
package app.viewmodel.initializers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // The last matching initializer wins
        initializers.forEach {
            // The match uses exact class equality, so a subclass never matches. Later matches
            // overwrite earlier ones, and no match at all throws.
            if(it.viewModelClass == modelClass)
                viewModel = it.initializer.invoke(extras)
        }
        if(viewModel == null)
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        else
            return viewModel as T
    }
}
