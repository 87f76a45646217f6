/*
 * Builds the geolocation GeoViewModel, wiring it with repositories and use cases drawn from the
 * CoreComponent this factory holds and with a document taken from saved state. create reads the
 * skip-form flag from the plugged core module and requires the document argument. It constructs
 * fresh use case and repository objects on every call.
 */
package com.ixrevan.sns.internal.geo.presentation;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.core.SNSCoreModule;
import com.ixrevan.sns.core.SNSModule;
import com.ixrevan.sns.internal.core.common.PluginRegistry;
import com.ixrevan.sns.internal.core.data.model.Document;
import com.ixrevan.sns.internal.core.domain.CoreDomainUseCase;
import com.ixrevan.sns.internal.geo.domain.GeoDomainRepository;
import com.ixrevan.sns.internal.geo.domain.GeoDomainUseCase;

import org.jetbrains.annotations.NotNull;

public final class GeoViewModelFactory extends AbstractSavedStateViewModelFactory {
    @NotNull
    public final com.ixrevan.sns.internal.core.CoreComponent dependencies;

    /**
     * bundle goes to the base factory as the default saved-state arguments.
     */
    public GeoViewModelFactory(@NotNull SavedStateRegistryOwner owner, @NotNull com.ixrevan.sns.internal.core.CoreComponent dependencies, Bundle bundle) {
        super(owner, bundle);
        this.dependencies = dependencies;
    }

    @Override // androidx.lifecycle.AbstractSavedStateViewModelFactory
    @NotNull
    public <T extends ViewModel> T create(@NotNull String key, @NotNull Class<T> modelClass, @NotNull SavedStateHandle handle) {
        Object companion = GeoViewModel.Companion;
        SNSModule pluggedModule = PluginRegistry.INSTANCE.getPluggedModule(SNSCoreModule.class.getName());
        SNSCoreModule module = pluggedModule instanceof SNSCoreModule ? (SNSCoreModule) pluggedModule : null;
        // The flag is false when no module is plugged under SNSCoreModule's class name, or when
        // the plugged one is of another type.
        boolean skipGeolocationForm = module != null && module.isSkipGeolocationForm();
        Object document = handle.e("ARGS_DOCUMENT");
        // A null ARGS_DOCUMENT value stops creation with IllegalStateException before any
        // dependency is built.
        if (document == null) {
            throw new IllegalStateException("Required value was null.");
        }
        // The same handle passed in is shared with the view model, and the stored value is cast to
        // Document here.
        return (T) new GeoViewModel(handle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository(), new GeoDomainUseCase(this.dependencies.getApplicantRepository(), this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository(), this.dependencies.getJson()), new GeoDomainRepository(this.dependencies.getApplicantRepository(), this.dependencies.getSettingsRepository(), this.dependencies.getCommonRepository()), skipGeolocationForm, new CoreDomainUseCase(this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository()), (Document) document);
    }
}
