/*
 * Acts as the presenter for a member profile screen. It loads a member's details and six lookup
 * lists (employers, genders, prefixes, suffixes, marital statuses, occupations) through
 * MemberManager and LookUpManager, caches each result in a field, and pushes it to the view
 * through ProfileVOperations. Every remote call shows the loaders before it starts, and its
 * OnFetchData callback hides them before branching on Response.isValid(). Once a lookup list is
 * cached, later requests replay it without a network call. New employers and occupations are put
 * at the front of the cached lists. Saving the profile re-fetches the member so the view redraws
 * with the stored data.
 */
package com.normevo.moselemsc.fragments.user.profile.memberprofile;

import android.content.Context;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.lookup.LookUpManager;
import com.normevo.moselemsc.dao.lookup.MaritalStatus;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ProfilePImpl implements ProfilePOperations {

    private final Context context;
    private final MemberProfileProperties profileProperties;
    private final ProfileVOperations vOperations;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    /**
     * Set only by a valid getMember response through setMember and null before that;
     * getMemberInfo(MemberDetails, ...) serves the view from it instead of fetching again.
     */
    private MemberDetails member;
    /**
     * These lookup caches use null to mean not yet loaded, so an invalid response or a null
     * payload leaves them null and the next request tries the network again.
     */
    private ArrayList<MemberPart> prefixesList;
    private ArrayList<MemberPart> gendersList;
    private ArrayList<MemberPart> suffixesList;
    private ArrayList<Occupation> occupationsList;
    private ArrayList<Employer> employersList;
    private ArrayList<MaritalStatus> maritalStatuses;

    public ProfilePImpl(Context context, ProfileVOperations vOperations, MemberManager memberManager, LookUpManager lookUpManager, MemberProfileProperties memberProfileProperties) {
        this.context = context;
        this.vOperations = vOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
        this.profileProperties = memberProfileProperties;
    }

    @Override
    public void getMemberInfo(final int memberId) {

        // This catch only sees exceptions thrown while showLoaders or getMember run; code in the
        // callback is covered only if the manager calls it before getMember returns.
        try {
            vOperations.showLoaders();
            memberManager.getMember(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The loaders are hidden before branching, so they clear on both valid and
                    // invalid responses.
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        // Caching the member here lets the overload below skip the fetch and lets
                        // updateMemberProfile read the member id later; setMember ignores the
                        // properties argument.
                        setMember((MemberDetails) response.getResponse(), getProfileProperties());
                        vOperations.showMember((MemberDetails) response.getResponse(), getProfileProperties());
                    } else {
                        // Unlike the catch path below, this message is a literal string and not a
                        // string resource.
                        vOperations.showMessage("Unable to get member info");
                        vOperations.hideAllViews();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures show a generic resource message and hide every view, the same way an
            // invalid response does.
            vOperations.showMessage(context.getString(R.string.str_some_thing_went_wrong));
            vOperations.hideAllViews();
        }

    }

    public MemberProfileProperties getProfileProperties() {
        return profileProperties;
    }

    public LookUpManager getLookUpManager() {
        return lookUpManager;
    }

    public MemberManager getMemberManager() {
        return memberManager;
    }

    @Override
    public void getEditProfile(@NotNull MemberDetails memberDetails, @NotNull MemberProfileProperties memberProfileProperties) {
        vOperations.showEditProfile(memberDetails, memberProfileProperties);
    }

    @Override
    public void getMemberInfo(@NotNull MemberDetails memberDetails, @NotNull MemberProfileProperties memberProfileProperties) {
        // profileProperties is final and set in the constructor, so in practice the cached member
        // decides the branch. For example, the first call for member 42 fetches id 42; once that
        // succeeds, later calls redraw the cached member and ignore both arguments.
        if (getMember() != null && getProfileProperties() != null) {
            vOperations.showMember(getMember(), getProfileProperties());
        } else getMemberInfo(memberDetails.getMemberId().intValue());
    }

    public MemberDetails getMember() {
        return member;
    }

    /**
     * Only the member is stored; the properties parameter is not used.
     */
    public void setMember(MemberDetails member, MemberProfileProperties properties) {
        this.member = member;
    }

    @Override
    public void addNewEmployer(@NotNull Employer employer) {
        try {

            vOperations.showLoaders();
            // The new employer is sent to the server, and the saved Employer that comes back is
            // merged into the cached list.
            memberManager.addNewEmployer(employer, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                    vOperations.hideLoaders();

                    if (response.isValid()) {

                        Employer e = (Employer) response.getResponse();

                        // If the employers list was never loaded, an employer the server accepted
                        // is not added and the view gets no update.
                        if (e != null && getEmployersList() != null) {
                            // Inserting at index 0 puts the newest entry first, and the change
                            // persists because getEmployers later replays this same list instance.
                            getEmployersList().add(0, e);
                            vOperations.showNewEmployerAdded(getEmployersList());
                        }
                    } else {
                        vOperations.showMessage(response.getResponseMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addNewOccupation(@NotNull Occupation occupation) {

        try {

            vOperations.showLoaders();
            memberManager.addNewOccupation(occupation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                    vOperations.hideLoaders();

                    if (response.isValid()) {

                        // The occupation returned by the server, not the argument passed in, is
                        // the one added to the cache.
                        Occupation e = (Occupation) response.getResponse();

                        if (e != null && getOccupationsList() != null && getOccupationsList() != null) {

                            // As with employers, the occupation goes to the front of the cached
                            // list, and the whole list is sent back to the view.
                            getOccupationsList().add(0, e);
                            vOperations.showNewOccupationAdded(getOccupationsList());
                        }
                    } else {
                        vOperations.showMessage(response.getResponseMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getEmployers(int memberId) {
        try {

            // Cache-or-fetch: only the first call makes a network request, and later calls hand
            // the cached list straight to the view without showing loaders.
            if (getEmployersList() == null) {
                vOperations.showLoaders();
                lookUpManager.getEmployers(memberId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        vOperations.hideLoaders();

                        if (response.isValid()) {
                            // The field is assigned directly, so an empty but non-null list is
                            // still cached and stops any later refetch.
                            employersList = (ArrayList<Employer>) response.getResponse();
                            // An empty first result is not shown, but a later call reaches the
                            // else branch below and passes that empty cached list to
                            // loadEmployers.
                            if (employersList != null && !employersList.isEmpty()) {
                                vOperations.loadEmployers(employersList);
                            }

                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadEmployers(employersList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getPrefixes() {
        try {

            // This uses the same cache-or-fetch pattern as getEmployers, except that an empty
            // non-null list is still sent to the view.
            if (getPrefixesList() == null) {
                vOperations.showLoaders();
                lookUpManager.getPrefixes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        vOperations.hideLoaders();

                        if (response.isValid()) {
                            // The unchecked cast relies on the lookup manager returning an
                            // ArrayList of MemberPart for this request.
                            setPrefixesList((ArrayList<MemberPart>) response.getResponse());
                            if (getPrefixesList() != null) {
                                vOperations.loadPrefixes(getPrefixesList());
                            }

                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadPrefixes(getPrefixesList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSuffixes() {
        try {

            // Suffixes follow the prefixes pattern, with a separate cache field.
            if (getSuffixesList() == null) {
                vOperations.showLoaders();
                lookUpManager.getSuffixes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        vOperations.hideLoaders();

                        if (response.isValid()) {
                            setSuffixesList((ArrayList<MemberPart>) response.getResponse());
                            if (getSuffixesList() != null) {
                                vOperations.loadSuffixes(getSuffixesList());
                            }

                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadSuffixes(getSuffixesList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOccupations() {
        try {

            // Occupations are cached here, and addNewOccupation inserts into the same list.
            if (getOccupationsList() == null) {
                vOperations.showLoaders();
                lookUpManager.getOccupations(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        vOperations.hideLoaders();

                        if (response.isValid()) {
                            setOccupationsList((ArrayList<Occupation>) response.getResponse());
                            if (getOccupationsList() != null) {
                                vOperations.loadOccupations(getOccupationsList());
                            }

                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadOccupations(getOccupationsList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGenders() {
        try {

            // Genders follow the same null-means-not-loaded cache rule.
            if (getGendersList() == null) {
                vOperations.showLoaders();
                lookUpManager.getGenders(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        vOperations.hideLoaders();

                        if (response.isValid()) {
                            setGendersList((ArrayList<MemberPart>) response.getResponse());
                            if (getGendersList() != null) {
                                vOperations.loadGenders(getGendersList());
                            }

                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadGenders(getGendersList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMaritalStatus() {

        try {

            // The manager method name is used exactly as it is declared there.
            if (getMaritalStatuses() == null) {

                vOperations.showLoaders();
                lookUpManager.getMarialStatuses(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        vOperations.hideLoaders();

                        if (response.isValid()) {
                            setMaritalStatuses((ArrayList<MaritalStatus>) response.getResponse());
                            if (getMaritalStatuses() != null) {
                                vOperations.loadMaritalStatus(getMaritalStatuses());
                            }

                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadMaritalStatus(getMaritalStatuses());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ArrayList<Employer> getEmployersList() {
        return employersList;
    }

    public void setEmployersList(ArrayList<Employer> employersList) {
        this.employersList = employersList;
    }

    @Override
    public void getSupportedResources(int memberId) {
        // Each of these six methods has its own try/catch, so one that fails to start does not
        // stop the rest. Each request that is started shows the loaders, and its reply hides them
        // without any count kept here, so how overlapping loaders look depends on the view.
        try {
            getEmployers(memberId);
            getGenders();
            getPrefixes();
            getSuffixes();
            getMaritalStatus();
            getOccupations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<MemberPart> getGendersList() {
        return gendersList;
    }

    public void setGendersList(ArrayList<MemberPart> gendersList) {
        this.gendersList = gendersList;
    }

    public ArrayList<MemberPart> getPrefixesList() {
        return prefixesList;
    }

    public void setPrefixesList(ArrayList<MemberPart> prefixesList) {
        this.prefixesList = prefixesList;
    }

    public ArrayList<MemberPart> getSuffixesList() {
        return suffixesList;
    }

    public void setSuffixesList(ArrayList<MemberPart> suffixesList) {
        this.suffixesList = suffixesList;
    }

    public ArrayList<Occupation> getOccupationsList() {
        return occupationsList;
    }

    public void setOccupationsList(ArrayList<Occupation> occupationsList) {
        this.occupationsList = occupationsList;
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    @Override
    public void updateMemberProfile(@NotNull Member member) {

        try {

            // The header's id comes from the member held in Configuration, not from the member
            // being saved.
            int memberId = Configuration.getInstance().getMember().getMemberId().intValue();
            RequestHeader header = new RequestHeader(memberId, 2);

            vOperations.showLoaders();
            memberManager.saveMember(new MemberRequest(member, header), new OnFetchData() {

                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        // A valid save shows the server's message only when it is non-empty, so a
                        // silent success just reloads.
                        if (response.getResponseMessage() != null && !response.getResponseMessage().isEmpty()) {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                        // Re-fetching uses the id of the cached member, which replaces the cache
                        // and redraws the view with what the server stored.
                        getMemberInfo(getMember().getMemberId().intValue());
                    } else {
                        // An invalid save shows the server's message and keeps the cached member
                        // as it was.
                        vOperations.showMessage(response.getResponseMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // This path is reached only when starting the save throws. A save that the server
            // rejects shows the server's message and leaves the views as they are.
            vOperations.showMessage("Please try again");
        }

    }

}
