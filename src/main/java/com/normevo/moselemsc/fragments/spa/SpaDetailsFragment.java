package com.normevo.moselemsc.fragments.spa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.spa.Provider;
import com.normevo.moselemsc.dao.spa.ProviderServiceSearchCriteria;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.dao.spa.SlotSearchCriteria;
import com.normevo.moselemsc.dao.spa.SpaManager;
import com.normevo.moselemsc.dao.spa.SpaProperties;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.dao.spa.SpaType;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

/**
 * The spa screen. It loads the club's spa settings, the spa sites (module 29), every spa type with
 * its services and every provider, then shows the slot search (SpaSlotSearchFragment) as a child.
 * The children read all of this, and the SpaManager, from here.
 * <p>
 * With a "SPA_RESERVATION" argument the search edits that reservation: the child preselects its
 * values and hands the changed reservation to the target fragment (an OnItemClickCallback).
 */
public class SpaDetailsFragment extends BaseFragment {

    /**
     * Module id of the spa in the club's site setup.
     */
    private static final int SPA_MODULE_ID = 29;

    SpaManager spaManager;
    private SpaProperties spaProperties;
    private ArrayList<Site> sites;
    private ArrayList<SpaType> spaTypes;
    private ArrayList<Provider> providers;
    private SpaReservation spaReservation;
    private OnItemClickCallback callBackEditReservation;
    View view;

    public static BaseFragment newInstance() {
        return new SpaDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spaManager = new SpaManager(getActivity());
        if (getArguments() != null && getArguments().getString("SPA_RESERVATION") != null) {
            spaReservation = gson.fromJson(getArguments().getString("SPA_RESERVATION"), SpaReservation.class);
            callBackEditReservation = (OnItemClickCallback) getTargetFragment();
        }
        if (spaReservation == null) {
            spaReservation = new SpaReservation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_details, container, false);
        return view;
    }

    /**
     * Loads once; when the view comes back (from the reservation screen) the child search is
     * restored by the child fragment manager and nothing is loaded again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.frameSpaSearch) == null) {
            loadSpaProperties();
        }
    }

    private void loadSpaProperties() {
        showLoader();
        spaManager.getSpaProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    spaProperties = (SpaProperties) response.getResponse();
                    loadSites();
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void loadSites() {
        showLoader();
        spaManager.getSitesByModuleId(SPA_MODULE_ID, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    sites = (ArrayList<Site>) response.getResponse();
                }
                if (sites != null && !sites.isEmpty()) {
                    loadSpaTypes();
                } else {
                    showInfoDialog("Sites not found");
                }
            }
        });
    }

    /**
     * Site 0 asks for the spa types of every site.
     */
    private void loadSpaTypes() {
        showLoader();
        spaManager.getSpaTypeBySiteId(0, getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    spaTypes = (ArrayList<SpaType>) response.getResponse();
                }
                loadProviders();
            }
        });
    }

    /**
     * Criteria with only the member give every provider.
     */
    private void loadProviders() {
        ProviderServiceSearchCriteria providerServiceSearchCriteria = new ProviderServiceSearchCriteria();
        providerServiceSearchCriteria.setMemberId(getMemberId());
        showLoader();
        spaManager.getAllProvidersBySearchCritera(providerServiceSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    providers = (ArrayList<Provider>) response.getResponse();
                }
                showSlotSearch();
            }
        });
    }

    private void showSlotSearch() {
        if (isAdded() && getView() != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frameSpaSearch, SpaSlotSearchFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Free slots for the criteria. The callback gets the ArrayList of SpaTimeSlot, or null when
     * the search failed.
     */
    public void getTimeSlots(SlotSearchCriteria slotSearchCriteria, final OnItemClickCallback onItemClickCallback) {
        showLoader();
        spaManager.getSpaTimeSlots(slotSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                onItemClickCallback.onItemClicked(response.isValid() ? response.getResponse() : null);
            }
        });
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundColor(view);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        } else {
            topBar.setTitle("Spa");
        }
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }

    public SpaProperties getSpaProperties() {
        return spaProperties;
    }

    public ArrayList<Site> getSites() {
        return sites;
    }

    public ArrayList<SpaType> getSpaTypes() {
        return spaTypes;
    }

    public ArrayList<Provider> getProviders() {
        return providers;
    }

    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    public OnItemClickCallback getCallBackEditReservation() {
        return callBackEditReservation;
    }
}
